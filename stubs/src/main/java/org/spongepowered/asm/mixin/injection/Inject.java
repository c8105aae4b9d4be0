// Stand-in for SpongePowered Mixin's @Inject (not served here): only what the backrooms mod uses; mixins are not woven here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Inject {
    String[] method() default {};
    At[] at();
    boolean cancellable() default false;
    boolean remap() default true;
}
