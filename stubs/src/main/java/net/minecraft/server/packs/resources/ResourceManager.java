// Stand-in for Minecraft 1.20.1's ResourceManager (not served here): the resources of the loaded packs.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

/** Reads assets/namespace/path from the class path, where the mods' resources are. */
public class ResourceManager implements ResourceProvider {
    @Override public InputStream m_215595_(ResourceLocation location) throws IOException {
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_());
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }
}
