// Stand-in for Forge 47's FMLEnvironment (not served here): which side runs; the host runs a client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Settable and CLIENT by default, unlike Forge, which fixes it to the side that launched.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
