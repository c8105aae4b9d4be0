// Stand-in for GeckoLib 4's SoundKeyframeEvent (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** A sound keyframe of a playing animation is reached. */
public class SoundKeyframeEvent<T extends GeoAnimatable> {
}
