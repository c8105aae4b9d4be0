// Stand-in for GeckoLib 4's Animation (not served here): what the host plays of an animation JSON's entry.
package software.bernie.geckolib.core.animation;

import java.util.List;

/** An animation as its JSON gives it: its length in seconds, whether it loops, and the times of its sound keyframes. */
public record Animation(String name, double length, boolean loop, List<Double> soundKeyframes) {
}
