// Stand-in for Minecraft 1.20.1's ResourceProvider (not served here): resources by location.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /** Opens the resource; throws FileNotFoundException where there is none. */
    InputStream m_215595_(ResourceLocation location) throws IOException;
}
