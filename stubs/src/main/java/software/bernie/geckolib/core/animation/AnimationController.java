// Stand-in for GeckoLib 4's AnimationController (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

/**
 * A named animation channel. Each frame it plays a triggered animation until that ends, else the one that its handler
 * picks, and calls its sound keyframe handler for each sound keyframe that the animation's time passed. No bones are posed.
 */
public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private SoundKeyframeHandler<T> soundKeyframeHandler;
    private RawAnimation triggeredAnimation, pendingTrigger, playing;
    private boolean playingTriggered;
    private double startTick, lastTick;
    private String current;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.name = name;
        this.stateHandler = handler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> handler) {
        soundKeyframeHandler = handler;
        return this;
    }

    /** Triggers a triggerable animation by name, to play from the next frame; false where there is none. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = pendingTrigger = animation;
        return true;
    }

    /** For tests: the animation triggered last, or null. */
    public RawAnimation getTriggeredAnimation() { return triggeredAnimation; }

    /** The animation playing as of the last frame, or null. */
    public String getCurrentAnimation() { return current; }

    /** For the renderer: one frame at the tick (game ticks and the partial tick), with the animatable's animations by name. */
    public void process(double tick, boolean moving, Map<String, Animation> animations) {
        if (pendingTrigger != null) {
            start(pendingTrigger, tick);
            playingTriggered = true;
            pendingTrigger = null;
        }
        if (playingTriggered && stageAt(animations, (tick - startTick) / 20) == null) playingTriggered = false;
        if (!playingTriggered) {
            AnimationState<T> state = new AnimationState<>(moving);
            RawAnimation picked = stateHandler.handle(state) == PlayState.CONTINUE ? state.animation() : null;
            if (picked != playing) start(picked, tick);
        }
        current = playing == null ? null : stageAt(animations, (tick - startTick) / 20);
        if (playing != null && soundKeyframeHandler != null) sounds(animations, (lastTick - startTick) / 20, (tick - startTick) / 20);
        lastTick = tick;
    }

    private void start(RawAnimation animation, double tick) {
        playing = animation;
        startTick = tick;
        lastTick = tick - 1;
    }

    private static Animation animation(Map<String, Animation> animations, RawAnimation.Stage stage) {
        Animation animation = animations.get(stage.animationName());
        if (animation == null) throw new IllegalStateException("Unable to find animation " + stage.animationName());
        return animation;
    }

    /** The name of the stage playing at the time (seconds from the start), or null once all have played. */
    private String stageAt(Map<String, Animation> animations, double seconds) {
        double offset = 0;
        for (RawAnimation.Stage stage : playing.getAnimationStages()) {
            Animation animation = animation(animations, stage);
            if (stage.loop() || animation.loop() || seconds < offset + animation.length()) return stage.animationName();
            offset += animation.length();
        }
        return null;
    }

    /** Calls the sound keyframe handler for each sound keyframe after the one time and up to the other (seconds from the start). */
    private void sounds(Map<String, Animation> animations, double from, double to) {
        double offset = 0;
        for (RawAnimation.Stage stage : playing.getAnimationStages()) {
            Animation animation = animation(animations, stage);
            boolean loop = (stage.loop() || animation.loop()) && animation.length() > 0;
            for (double keyframe : animation.soundKeyframes()) {
                double at = offset + keyframe;
                if (loop && at <= from) at += (Math.floor((from - at) / animation.length()) + 1) * animation.length();
                for (; at <= to; at += animation.length()) {
                    if (at > from) soundKeyframeHandler.handle(new SoundKeyframeEvent<>());
                    if (!loop) break;
                }
            }
            if (loop) return;
            offset += animation.length();
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }
}
