// Stand-in for Minecraft 1.20.1's DimensionType (not served here): only what the backrooms mod uses, read from data/*/dimension_type/*.json.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

/** f_63856_ is whether it has sky light, f_63838_ its ambient light. */
public record DimensionType(int minY, int height, boolean f_63856_, float f_63838_, ResourceLocation effectsLocation) {
}
