/*
 * Builds the client-side Forge config spec once in a static block, with a fieldGear section for
 * camera VHS, the camera white flash, the flashlight beam and sanity screen effects, and a
 * cameraMotion section for sway. Each field is the handle other code reads the current setting
 * from, and SPEC is what gets registered.
 */
package dev.calvonix.backrooms;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FieldGearClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue VHS, FLASH, BEAM, SANITY_FX, SWAY;
    public static final ForgeConfigSpec.DoubleValue SWAY_STRENGTH;
    static {
        var b = new ForgeConfigSpec.Builder();
        b.push("fieldGear");
        VHS = b.comment("Tape wear is fixed at 100%. Disable VHS entirely for accessibility or shader-pack compatibility.").define("cameraVhs", true);
        FLASH = b.comment("One short white pulse per camera open/close. No repeated flashing while use is held. Disable for photosensitivity.").define("cameraWhiteFlash", true);
        BEAM = b.comment("Depth-aware screen-space light, not voxel lighting. Other players do not see your beam. Shader packs are not verified.").define("flashlightBeam", true);
        SANITY_FX = b.define("sanityScreenEffects", true);
        b.pop();
        b.push("cameraMotion");
        SWAY = b.comment("Smooth first-person movement/action sway in all dimensions. Also respects vanilla View Bobbing and Distortion Effects; disable either to remove this sway. Does not change player aim or FOV.").define("enabled", true);
        // Values outside 0 to 2 fall outside the defined range; the default of 1 is the normal
        // preset.
        SWAY_STRENGTH = b.comment("Camera sway strength. 0 disables; 1 is the normal subtle preset. Reduced while using the zoom camera.").defineInRange("strength", 1D, 0D, 2D);
        b.pop();
        SPEC = b.build();
    }
}
