// Stand-in for GeckoLib 4's GeckoLibUtil (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public class GeckoLibUtil {
    /**
     * Always gives one shared manager, unlike GeckoLib, which gives singletons a manager for each
     * id.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}
