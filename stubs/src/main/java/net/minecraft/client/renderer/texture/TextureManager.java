// Stand-in for Minecraft 1.20.1's TextureManager (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The textures by location: a texture file is taken the first time it is asked for. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    public AbstractTexture m_118506_(ResourceLocation location) {
        return byPath.computeIfAbsent(location, l -> new AbstractTexture());
    }

    /** Registers a texture drawn by the game under dynamic/name_n. */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = prefixRegister.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + n);
        byPath.put(location, texture);
        return location;
    }

    /** Binds a texture for setting it up (taking it first where needed). */
    public void m_174784_(ResourceLocation location) {
        m_118506_(location);
    }

    public void m_118513_(ResourceLocation location) {
        AbstractTexture texture = byPath.remove(location);
        if (texture != null) texture.close();
    }
}
