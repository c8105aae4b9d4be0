// Stand-in for Minecraft 1.20.1's ShaderInstance (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * A core shader, read from {@code assets/<namespace>/shaders/core/<path>.json}: it hands out the uniforms that
 * its JSON declares and keeps the samplers set. No GL programs are compiled here: applying it for a draw counts
 * the draw, which the host reads back through {@link #drawn()}.
 */
public class ShaderInstance implements AutoCloseable {
    private static final Map<ShaderInstance, Integer> drawn = new LinkedHashMap<>();
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private final Map<String, Object> samplers = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider resources, ResourceLocation name, VertexFormat format) throws IOException {
        this.name = name.toString();
        ResourceLocation json = new ResourceLocation(name.m_135827_(), "shaders/core/" + name.m_135815_() + ".json");
        try (InputStream in = resources.m_215595_(json)) {
            JsonObject shader = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (shader.has("uniforms")) {
                for (JsonElement element : shader.getAsJsonArray("uniforms")) {
                    JsonObject uniform = element.getAsJsonObject();
                    String uniformName = uniform.get("name").getAsString();
                    float[] values = new float[uniform.get("count").getAsInt()];
                    if (uniform.has("values")) {
                        for (int i = 0; i < values.length && i < uniform.getAsJsonArray("values").size(); i++) {
                            values[i] = uniform.getAsJsonArray("values").get(i).getAsFloat();
                        }
                    }
                    uniforms.put(uniformName, new Uniform(uniformName, values));
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + json + ": " + e.getMessage(), e);
        }
    }

    public String m_173365_() { return name; }

    /** The uniform of that name, or null where the JSON declares none. */
    public Uniform m_173356_(String name) { return uniforms.get(name); }

    /** Sets a sampler: a texture name, or what holds one. */
    public void m_173350_(String name, Object sampler) { samplers.put(name, sampler); }

    /** Applies it for a draw. */
    public void m_173363_() { drawn.merge(this, 1, Integer::sum); }

    /** For the host: each shader drawn with since the last call, with its draws, samplers and the uniforms set on it; forgets the draws. */
    public static List<String> drawn() {
        List<String> shaders = drawn.entrySet().stream().map(e -> e.getKey().name + ": draws " + e.getValue() + ", samplers " + e.getKey().samplers
                + ", uniforms " + e.getKey().uniforms.values().stream().filter(Uniform::isSet).map(Uniform::toString).collect(Collectors.joining(", "))).toList();
        drawn.clear();
        return shaders;
    }

    @Override
    public void close() {}
}
