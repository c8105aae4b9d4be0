// Stand-in for Minecraft 1.20.1's Minecraft (not served here): only what the backrooms mod uses, and the host's entry points.
package net.minecraft.client;

import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The client. For the host: construct it once ({@code new Minecraft()}; {@link #m_91087_()} then returns it),
 * call {@link #m_91398_()} once a game tick, log in with {@link #m_91156_} (the level) then {@code f_91074_}
 * and {@link #m_91118_} (the player), open the pause menu with {@link #m_91358_}, and stop reading verbs once
 * {@link #isRunning()} is false.
 */
public class Minecraft {
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final LevelRenderer f_91060_ = new LevelRenderer(this, entityRenderDispatcher, blockEntityRenderDispatcher, renderBuffers);
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, f_91002_);
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(this);
    private final ReportingContext reportingContext = new ReportingContext();
    private final ProfilerFiller profiler = new ProfilerFiller() {};
    private final ResourceManager resourceManager = new ResourceManager();
    private final Thread gameThread = Thread.currentThread();
    private Entity cameraEntity;
    private boolean running = true;

    /** For the host: makes the client, on the thread that will tick it. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    /** For the host: one client tick, then a frame (while a level is open), right after it. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        musicManager.m_120183_();
        soundManager.m_120389_(m_91104_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        f_91063_.render(0.0F);
    }

    /** Opens a screen, or with null closes it (to the title screen where no level is open). */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        f_91080_ = screen;
        if (screen == null) {
            f_91067_.m_91601_();
        } else {
            f_91067_.m_91602_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** For the host: the Escape key with no screen open opens the pause menu (only pausing, without its buttons, where pauseOnly). */
    public void m_91358_(boolean pauseOnly) {
        if (f_91080_ == null) m_91152_(new PauseScreen(!pauseOnly));
    }

    /** For the host: puts a level into the client and its renderers. */
    public void m_91156_(ClientLevel level) {
        f_91073_ = level;
        f_91060_.m_109701_(level);
        f_91061_.m_107342_(level);
        blockEntityRenderDispatcher.m_112257_(level);
        entityRenderDispatcher.m_114406_(level);
    }

    /** Leaves the level: the player logs out, the screen is shown, and the client holds no level or player. */
    public void m_91320_(Screen screen) {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91072_ = null;
        m_91152_(screen);
        m_91156_(null);
        f_91074_ = null;
        cameraEntity = null;
    }

    /** Leaves the level behind a blank message screen. */
    public void m_91399_() { m_91320_(new GenericDirtMessageScreen(Component.m_237119_())); }

    /** Ends the game; the host stops once it reads this. */
    public void m_91395_() { running = false; }

    /** For the host: false once the game was told to stop. */
    public boolean isRunning() { return running; }

    /** Paused while a pause screen is open in a singleplayer world. */
    public boolean m_91104_() { return m_91090_() && f_91080_ != null && f_91080_.m_7043_(); }

    /** True while this client runs the integrated server. */
    public boolean m_91090_() { return ServerLifecycleHooks.getCurrentServer() != null; }

    /** Connected to Realms: never here. */
    public boolean m_91294_() { return false; }

    /** Multiplayer is not served by this stand-in. */
    public boolean m_91400_() { return false; }

    /** The connection to the server: the client player's. */
    public ClientPacketListener m_91403_() { return f_91074_ == null ? null : f_91074_.f_108617_; }

    public boolean m_18695_() { return Thread.currentThread() == gameThread; }

    public void m_91118_(Entity entity) { cameraEntity = entity; }
    public Entity m_91288_() { return cameraEntity; }

    public SoundManager m_91106_() { return soundManager; }
    public MusicManager m_91397_() { return musicManager; }
    public TextureManager m_91097_() { return textureManager; }
    public ReportingContext m_239211_() { return reportingContext; }
    public RenderTarget m_91385_() { return mainRenderTarget; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public ResourceManager m_91098_() { return resourceManager; }
    public ProfilerFiller m_91307_() { return profiler; }
    /** The window: screens are laid out in its GUI size. */
    public Window m_91268_() { return window; }
}
