// Stand-in for SpongePowered Mixin's @At (not served here): only what the backrooms mod uses; mixins are not woven here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
