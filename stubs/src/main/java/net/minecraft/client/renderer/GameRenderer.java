// Stand-in for Minecraft 1.20.1's GameRenderer (not served here): only what the backrooms mod uses, and the host's frames.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Renders frames with no pixels: the view, the fog, each stage of the level, the hands and the HUD, each through
 * its Forge event, as the game does; what a frame did is kept for the host ({@link #lastFrame()}).
 */
public class GameRenderer {
    private static ShaderInstance rendertypeSolidShader;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();
    private List<String> lastFrame = List.of();
    private final Map<Item, ItemColor> itemColors = new HashMap<>();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera m_109153_() { return mainCamera; }
    public LightTexture m_109154_() { return lightTexture; }

    /** How far a boss darkens the sky: no boss fight runs here. */
    public float m_109131_(float partialTick) { return 0F; }

    /** Night vision at full strength, flickering over its last 10 seconds. */
    public static float m_109108_(LivingEntity entity, float partialTick) {
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19611_);
        int duration = effect.m_19557_();
        // An effect of infinite duration (-1) falls into the flickering branch here. The game
        // instead returns full strength for an infinite effect.
        return duration > 200 ? 1.0F : 0.7F + (float) Math.sin((duration - partialTick) * Math.PI * 0.2F) * 0.3F;
    }

    /** The solid block shader. */
    public static ShaderInstance m_172646_() { return rendertypeSolidShader; }

    /** For the host: loads the game's core shaders that the mods draw with. */
    public void reloadShaders(ResourceProvider resources) throws IOException {
        rendertypeSolidShader = new ShaderInstance(resources, new ResourceLocation("rendertype_solid"), DefaultVertexFormat.f_85811_);
    }

    /** For the host: what the last frame did, one line each. */
    public List<String> lastFrame() { return lastFrame; }

    /** For the host: the tint registered for each item (RegisterColorHandlersEvent.Item), asked when the item is drawn. */
    public Map<Item, ItemColor> itemColors() { return itemColors; }

    /** An item as drawn: the stack and the tints of its layers 0 and 1 from its registered colour; no tint (-1) where none is. */
    private String drawn(ItemStack stack) {
        ItemColor color = itemColors.get(stack.m_41720_());
        return stack + (color == null ? ", no tint"
                : String.format(Locale.ROOT, ", tints #%06X #%06X", color.m_92671_(stack, 0) & 0xFFFFFF, color.m_92671_(stack, 1) & 0xFFFFFF));
    }

    /** For the host: one frame, the level where one is open, then the HUD over it (hidden with F1 unless a screen is open). */
    public void render(float partialTick) {
        List<String> frame = new ArrayList<>();
        lastFrame = frame;
        ShaderInstance.drawn();
        minecraft.m_91290_().drawn();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) return;
        if (minecraft.m_91288_() == null) minecraft.m_91118_(minecraft.f_91074_);
        renderLevel(level, partialTick, frame);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.m_91269_().m_110104_());
        if (!minecraft.f_91066_.f_92062_ || minecraft.f_91080_ != null) renderGui(graphics, frame);
        for (String drawn : graphics.drawn()) frame.add("gui: " + drawn);
        for (String drawn : ShaderInstance.drawn()) frame.add("shader " + drawn);
    }

    private void renderLevel(ClientLevel level, float partialTick, List<String> frame) {
        Options options = minecraft.f_91066_;
        Entity entity = minecraft.m_91288_();
        float renderDistance = options.m_231984_().m_231551_() * 16;
        Camera camera = mainCamera;
        // The mirrored argument is always false here, so the front third-person view is set up as
        // the back one. The game passes whether its camera type is mirrored.
        camera.m_90575_(level, entity, !options.m_92176_().m_90612_(), false, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, camera.m_90590_(), camera.m_90589_(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        // The FOV option is used as it stands. Before ComputeFov fires, the game first scales it
        // by the player's eased FOV modifier, which sprinting or a speed effect changes.
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(partialTick, options.m_231837_().m_231551_(), true);
        MinecraftForge.EVENT_BUS.post(fov);
        // No hurt shake, view bobbing or nausea warp goes into this projection, though the game
        // folds them into its own.
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(fov.getFOV()),
                minecraft.m_91385_().f_83915_ / (float) minecraft.m_91385_().f_83916_, 0.05F, renderDistance * 4);
        PoseStack pose = new PoseStack();
        pose.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(angles.getRoll())));
        pose.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(angles.getPitch())));
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(angles.getYaw() + 180.0F)));
        frame.add(String.format(Locale.ROOT, "camera: yaw %.3f pitch %.3f roll %.3f (its entity's yaw %.3f pitch %.3f)", angles.getYaw(), angles.getPitch(),
                angles.getRoll(), entity.m_146908_(), entity.m_146909_()));
        frame.add(String.format(Locale.ROOT, "fov: %.2f", fov.getFOV()));

        FogRenderer.m_109018_(camera, partialTick, level, options.m_231984_().m_231551_(), m_109131_(partialTick));
        FogRenderer.m_109036_();
        float[] color = RenderSystem.getShaderFogColor();
        frame.add(String.format(Locale.ROOT, "fog colour: %.4f %.4f %.4f", color[0], color[1], color[2]));
        // Thick fog comes only from the dimension's effects here. The game also turns it on when a
        // boss overlay asks for world fog.
        boolean thick = level.m_104583_().m_5781_((int) Math.floor(camera.m_90583_().f_82479_), (int) Math.floor(camera.m_90583_().f_82481_));
        Frustum frustum = new Frustum();
        List<String> stages = new ArrayList<>();
        minecraft.f_91060_.m_202423_(pose, projection, partialTick, camera, thick,
                () -> FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, thick, partialTick));
        fog("sky", frame);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
                FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_TERRAIN, Math.max(renderDistance, 32.0F), thick, partialTick);
                fog("terrain", frame);
            }
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) renderEntities(level, camera, partialTick, pose);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, projection, partialTick, camera, frustum));
            stages.add(stage.name().toLowerCase(Locale.ROOT));
        }
        for (String drawn : minecraft.m_91290_().drawn()) frame.add("entity " + drawn);
        frame.add("stages: " + String.join(", ", stages));

        // Hands are drawn here even while the camera entity sleeps, which the game skips.
        if (options.m_92176_().m_90612_() && !options.f_92062_ && !minecraft.f_91074_.m_5833_()) {
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(partialTick, 70.0, false));
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = minecraft.f_91074_.m_21120_(hand);
                frame.add("hand " + hand.name().toLowerCase(Locale.ROOT) + ": " + (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand)) ? "cancelled"
                        : stack.m_41619_() ? "drawn" : "drawn " + drawn(stack)));
            }
        }
    }

    /** Each entity of the client's level, drawn by its type's renderer where it has one. */
    private void renderEntities(ClientLevel level, Camera camera, float partialTick, PoseStack pose) {
        Vec3 at = camera.m_90583_();
        for (Entity e : level.entities()) {
            BlockPos pos = e.m_20183_();
            minecraft.m_91290_().m_114384_(e, e.m_20185_() - at.f_82479_, e.m_20186_() - at.f_82480_, e.m_20189_() - at.f_82481_, e.m_146908_(), partialTick, pose,
                    minecraft.m_91269_().m_110104_(), level.m_45517_(LightLayer.BLOCK, pos) << 4 | level.m_45517_(LightLayer.SKY, pos) << 20);
        }
    }

    private static void fog(String mode, List<String> frame) {
        frame.add(String.format(Locale.ROOT, "fog %s: near %.2f far %.2f %s", mode, RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(),
                RenderSystem.getShaderFogShape()));
    }

    /** The HUD: cancelled before, none of its overlays are drawn. */
    private void renderGui(GuiGraphics graphics, List<String> frame) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics))) {
            frame.add("hud: cancelled");
            return;
        }
        List<String> drawn = new ArrayList<>(), cancelled = new ArrayList<>();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
            (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new NamedGuiOverlay(overlay.id()))) ? cancelled : drawn).add(overlay.id().m_135815_());
        frame.add("hud: drawn; overlays drawn: " + String.join(" ", drawn) + "; cancelled: " + (cancelled.isEmpty() ? "none" : String.join(" ", cancelled)));
        if (drawn.contains("hotbar")) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < 9; i++)
                if (!minecraft.f_91074_.m_150109_().f_35974_.get(i).m_41619_()) items.add(i + ": " + drawn(minecraft.f_91074_.m_150109_().f_35974_.get(i)));
            frame.add("hotbar: " + (items.isEmpty() ? "empty" : String.join("; ", items)));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
    }
}
