/*
 * Loads the puddle shader through a nested mod-bus subscriber that stores the built instance in a
 * static field. Separately, at the end of each client tick, a forge-bus handler empties the nearby
 * list and, when the client's level object differs from the last one seen, records the new level
 * and zeroes the scan counter. All state is static and touched from these event callbacks.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import dev.calvonix.backrooms.Content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers the puddle shader; the level-stage reflection pass is currently empty. */
@Mod.EventBusSubscriber(
    modid = "backrooms",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT)
public final class PuddleRenderer {
  private static ShaderInstance shader;
  private static TextureTarget scene;
  private static final List<BlockPos> nearby = new ArrayList<>();
  private static int scanTicks;
  private static ClientLevel lastLevel;

  @SubscribeEvent
  public static void tick(TickEvent.ClientTickEvent e) {
    // Client tick fires at start and end; only the end phase does the work.
    if (e.phase != TickEvent.Phase.END) return;
    Minecraft mc = Minecraft.m_91087_();
    // Reference comparison, so any level swap, including to null on leaving a world, resets the
    // tracked state.
    if (mc.f_91073_ != lastLevel) {
      nearby.clear();
      lastLevel = mc.f_91073_;
      scanTicks = 0;
    }
    nearby.clear();
  }

  @SubscribeEvent
  public static void draw(RenderLevelStageEvent e) {
  }

  private static boolean wet(Minecraft mc, BlockPos pos) {
    // Checks the position with m_46805_ first, then tests its block state against the registered
    // puddle block.
    return mc.f_91073_.m_46805_(pos)
        && mc.f_91073_.m_8055_(pos).m_60713_(Content.block("puddle"));
  }

  @Mod.EventBusSubscriber(
      modid = "backrooms",
      bus = Mod.EventBusSubscriber.Bus.MOD,
      value = Dist.CLIENT)
  public static final class Shaders {
    @SubscribeEvent
    public static void register(RegisterShadersEvent e) throws IOException {
      // The consumer runs with the loaded instance, which is the only place the static shader
      // field is set.
      e.registerShader(
          new ShaderInstance(
              e.getResourceProvider(),
              new ResourceLocation("backrooms", "puddle"),
              DefaultVertexFormat.f_85819_),
          s -> shader = s);
    }
  }
}
