// Stand-in for GeckoLib 4's AnimationState (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/** What a controller's handler sees in a frame: whether the animatable moves; it picks the animation to play. */
public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private RawAnimation animation;

    public AnimationState(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public boolean isMoving() { return isMoving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    RawAnimation animation() { return animation; }
}
