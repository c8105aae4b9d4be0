// Stand-in for GeckoLib 4's GeoEntityRenderer (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws an animated entity with its model, scaled: the model's geo and animation JSON are read once each (a missing
 * one is an error), each controller plays its frame, and the dispatcher is told what was drawn. No bones are posed.
 */
public abstract class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    /** How far the entity must have moved in a tick (times 4, as the limbs swing) to count as moving. */
    private static final double MOTION_THRESHOLD = 0.015;
    private final GeoModel<T> model;
    private final ResourceManager resources;
    private final Map<ResourceLocation, Map<String, Animation>> files = new HashMap<>();
    private float scale = 1;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
        this.resources = context.getResourceManager();
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        this.scale = scale;
        return this;
    }

    /** The packed overlay coordinates (hurt tint) for a frame; the subclass gives them. */
    public int getPackedOverlay(T animatable, float u) {
        return getPackedOverlay(animatable, u, 1);
    }

    public abstract int getPackedOverlay(T animatable, float u, float partialTick);

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        ResourceLocation geo = model.getModelResource(entity), texture = model.getTextureResource(entity), animationFile = model.getAnimationResource(entity);
        read(geo, "model");
        Map<String, Animation> animations = read(animationFile, "animations");
        int overlay = getPackedOverlay(entity, 0, partialTick);
        boolean moving = Math.min(1, Math.hypot(entity.m_20185_() - entity.f_19854_, entity.m_20189_() - entity.f_19856_) * 4) >= MOTION_THRESHOLD;
        List<String> playing = new ArrayList<>();
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).getAnimationControllers().values()) {
            controller.process(entity.f_19797_ + partialTick, moving, animations);
            playing.add(controller.getName() + " " + (controller.getCurrentAnimation() == null ? "none" : controller.getCurrentAnimation()));
        }
        f_114476_.drew(String.format(Locale.ROOT, "%s %d: model %s, texture %s, animations %s, scale %.2f, shadow %.2f, overlay %d; %s", entity.m_6095_(),
                entity.m_19879_(), geo, texture, animationFile, scale, f_114477_, overlay, String.join(", ", playing)));
    }

    /** The JSON at the location, read once; an animation file's animations by name. */
    private Map<String, Animation> read(ResourceLocation location, String kind) {
        Map<String, Animation> known = files.get(location);
        if (known != null) return known;
        Map<String, Animation> animations = new HashMap<>();
        try (InputStream in = resources.m_215595_(location)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (kind.equals("animations")) for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("animations").entrySet()) {
                JsonObject a = entry.getValue().getAsJsonObject();
                List<Double> sounds = new ArrayList<>();
                if (a.has("sound_effects")) for (String time : a.getAsJsonObject("sound_effects").keySet()) sounds.add(Double.parseDouble(time));
                animations.put(entry.getKey(), new Animation(entry.getKey(), a.has("animation_length") ? a.get("animation_length").getAsDouble() : 0,
                        a.has("loop") && a.get("loop").getAsBoolean(), sounds));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to find " + kind + " " + location, e);
        }
        files.put(location, animations);
        return animations;
    }
}
