// Stand-in for Minecraft 1.20.1's Options (not served here): only what the backrooms mod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/** The video, accessibility and control settings, at the game's defaults. */
public class Options {
    public final KeyMapping f_92095_ = new KeyMapping("key.use", KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    /** Every key mapping of the controls screen; RegisterKeyMappingsEvent adds the mod's. */
    public KeyMapping[] f_92059_ = {f_92095_};
    public boolean f_92062_;
    public boolean f_92083_;
    private final CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);
    private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>(true);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);
    private final OptionInstance<Double> darknessEffectScale = new OptionInstance<>(1.0);

    public CameraType m_92176_() { return cameraType; }
    /** Distortion effects. */
    public OptionInstance<Double> m_231924_() { return screenEffectScale; }
    /** View bobbing. */
    public OptionInstance<Boolean> m_231830_() { return bobView; }
    /** Render distance in chunks. */
    public OptionInstance<Integer> m_231984_() { return renderDistance; }
    /** Field of view in degrees. */
    public OptionInstance<Integer> m_231837_() { return fov; }
    public OptionInstance<Boolean> m_231818_() { return entityShadows; }
    /** Brightness. */
    public OptionInstance<Double> m_231927_() { return gamma; }
    public OptionInstance<Double> m_231926_() { return darknessEffectScale; }
}
