/*
 * Overrides fog for one dimension after begin, keeping a set distance and colour, then eases them
 * toward the game's own fog once release is called. Each fog event checks the active conditions,
 * computes a weight from the time since release and blends the held values with the event's values
 * by that weight. Calls go begin, then release, then clear; begin again restarts the hold with no
 * release time.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.shaders.FogShape;

import dev.calvonix.backrooms.VisualEase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Holds threshold fog distance and colour in a dimension, easing back to normal fog after release. */
@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThresholdAtmosphere {
  private static String dimension;
  private static long released;
  private static float distance;
  private static Vec3 color;

  public static void begin(String destination, float fogDistance, Vec3 fogColor) {
    dimension = destination;
    // Distance is floored at 2, so begin with 0.5 holds fog at 2.
    distance = Math.max(2F, fogDistance);
    color = fogColor;
    released = 0;
  }

  public static void release() {
    // Only stamps the first release, so repeated calls do not restart the ease; with no dimension
    // it does nothing.
    if (dimension != null && released == 0) released = System.nanoTime();
  }

  public static void clear() {
    dimension = null;
    released = 0;
  }

  /**
   * Zero until release; after it, 450 ms pass before the input to smoother goes above zero, then
   * it spans 2.4 s, so 1.65 s after release gives (1.65 − 0.45) / 2.4 = 0.5.
   */
  private static float weight() {
    return released == 0
        ? 0F
        : VisualEase.smoother((System.nanoTime() - released - 450_000_000L) / 2_400_000_000F);
  }

  private static boolean active() {
    var client = Minecraft.m_91087_();
    // Checks end with the weight reaching 1 and while the player has either of two listed mob
    // effects, leaving fog to the game.
    return !ThresholdSky.rendering
        && dimension != null
        && client.f_91073_ != null
        && client.f_91074_ != null
        && client.f_91073_.m_46472_().m_135782_().toString().equals(dimension)
        && weight() < 1F
        && !client.f_91074_.m_21023_(MobEffects.f_19610_)
        && !client.f_91074_.m_21023_(MobEffects.f_216964_);
  }

  @SubscribeEvent
  public static void fog(ViewportEvent.RenderFog e) {
    // Only FogType.NONE is changed, so fog inside fluids or other media stays as the game sets it.
    if (!active() || e.getType() != FogType.NONE) return;
    float t = weight();
    // Sky fog starts at the camera; other fog starts at 60% of the held distance, so 20 gives a
    // near plane of 12.
    float near = e.getMode() == FogRenderer.FogMode.FOG_SKY ? 0F : distance * .6F;
    e.setNearPlaneDistance(VisualEase.fogDistance(near, e.getNearPlaneDistance(), t));
    e.setFarPlaneDistance(VisualEase.fogDistance(distance, e.getFarPlaneDistance(), t));
    e.setFogShape(FogShape.SPHERE);
    // Forge applies the changed plane distances and shape only when the RenderFog event is
    // cancelled.
    e.setCanceled(true);
  }

  @SubscribeEvent
  public static void color(ViewportEvent.ComputeFogColor e) {
    // Colour needs a colour passed to begin; each channel is blended with the same weight as the
    // distances.
    if (!active() || color == null) return;
    float t = weight();
    e.setRed(VisualEase.mix((float) color.f_82479_, e.getRed(), t));
    e.setGreen(VisualEase.mix((float) color.f_82480_, e.getGreen(), t));
    e.setBlue(VisualEase.mix((float) color.f_82481_, e.getBlue(), t));
  }
}
