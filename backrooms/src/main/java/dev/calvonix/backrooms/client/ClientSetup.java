/*
 * Wires up the client side of the mod and runs its in-world ambience. Registration hooks add a
 * config screen factory, shader and key listeners, dye colors for crate armor and a GeckoLib
 * renderer for the bacteria entity. Ambience polls each client tick: inside the Backrooms it keeps
 * a Hum alive and spaces out plays of MusicTrack with random pauses, while MusicGate drops vanilla
 * music there. Leaving the Backrooms stops both sounds and resets the counters.
 */
package dev.calvonix.backrooms.client;

import dev.calvonix.backrooms.BacteriaEntity;
import dev.calvonix.backrooms.Content;
import dev.calvonix.backrooms.ServerHooks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Mod.EventBusSubscriber(modid = "backrooms", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * The factory receives BackroomsOptionsScreen::new, so each request builds a new options
     * screen. The three listeners are added to the bus passed in, not picked up by annotation.
     */
    public static void registerFieldGear(IEventBus bus) {
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(BackroomsOptionsScreen::new));
        bus.addListener(FieldGearRenderer.Shaders::register);
        bus.addListener(ThresholdRenderer::registerShaders);
        bus.addListener(FieldGearClient.Keys::keys);
    }

    @SubscribeEvent
    public static void crateArmorColors(RegisterColorHandlersEvent.Item event) {
        for (RegistryObject<ArmorItem> item : Content.CRATE_ARMOR) {
            // Only layer 0 takes the dye color; other layers stay untinted.
            if (item.get() instanceof DyeableLeatherItem) {
                // The cast holds because a handler is registered only for items that passed the
                // instanceof check, and each stack colored here holds that item. Armor items that
                // are not dyeable get no handler at all.
                event.register(
                        (stack, index) -> index > 0
                                ? 0xFFFFFFFF
                                : ((DyeableLeatherItem) stack.m_41720_())
                                        .m_41121_(stack),
                        item.get());
            }
        }
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(Content.BACTERIA.get(), Renderer::new);
    }

    /** Client-local ambience. */
    @Mod.EventBusSubscriber(modid = "backrooms", bus = Mod.EventBusSubscriber.Bus.FORGE,
            value = Dist.CLIENT)
    public static final class Ambience {
        /**
         * State kept across ticks: retry throttles hum restarts, musicDelay counts down to the
         * next MusicTrack, musicGrace delays the playing check after a start, and wasInside
         * detects entry.
         */
        private static Hum hum;
        private static int retry;
        private static MusicTrack music;
        private static int musicDelay;
        private static int musicGrace;
        private static boolean wasInside;

        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            boolean inside = mc.f_91073_ != null && mc.f_91074_ != null
                    && ServerHooks.isBackrooms(mc.f_91073_);
            // With no level, no player or a level outside the Backrooms, both sounds stop and
            // every counter resets, so each entry starts from the same state.
            if (!inside) {
                if (hum != null) mc.m_91106_().m_120399_(hum);
                if (music != null) mc.m_91106_().m_120399_(music);
                hum = null;
                music = null;
                retry = 0;
                musicDelay = 0;
                musicGrace = 0;
                wasInside = false;
                return;
            }
            // While mc.m_91104_() is true the method returns here, so every counter freezes
            // instead of running down.
            if (mc.m_91104_()) return;
            if (!wasInside) {
                // Stop music carried in from outside when entering the Backrooms.
                mc.m_91397_().m_120186_();
                // The first MusicTrack then starts on the 11th counted tick inside: this tick
                // already takes 10 to 9 below, and the start comes on the tick after it reaches 0.
                musicDelay = 10;
                wasInside = true;
            }
            // Same throttle as the menu track: after each start, 100 ticks pass before the playing
            // check, so a new Hum starts at most once every 101 ticks.
            if (retry > 0) {
                retry--;
            } else if (hum == null || !mc.m_91106_().m_120403_(hum)) {
                hum = new Hum();
                mc.m_91106_().m_120367_(hum);
                retry = 100;
            }
            // musicGrace skips the playing check for 100 ticks after a start. Once the track no
            // longer plays, the next one waits 1200 plus 0 to 2399 ticks, which is 60 seconds to
            // about 3 minutes at 20 ticks per second.
            if (music != null) {
                if (musicGrace > 0) musicGrace--;
                else if (!mc.m_91106_().m_120403_(music)) {
                    music = null;
                    musicDelay = 1200 + mc.f_91073_.f_46441_.m_188503_(2400);
                }
            } else if (musicDelay > 0) {
                musicDelay--;
            } else {
                music = new MusicTrack();
                mc.m_91106_().m_120367_(music);
                musicGrace = 100;
            }
        }
    }

    /**
     * Ambience replaces this sound whenever the sound manager no longer reports it as playing.
     */
    public static final class Hum extends AbstractTickableSoundInstance {
        public Hum() {
            super(Content.sound("ambient.backrooms.hum"), SoundSource.AMBIENT,
                    RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 0.55f;
            this.f_119574_ = 1f;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91074_ == null
                    || !ServerHooks.isBackrooms(mc.f_91073_)) {
                m_119609_();
                return;
            }
            // Re-read every tick, so f_119573_ switches between 0.55 and 0.25 as soon as isLevel0
            // changes, without restarting the sound.
            this.f_119573_ = ServerHooks.isLevel0(mc.f_91073_) ? 0.55F : 0.25F;
        }
    }

    /**
     * The resource paths are fixed, so every bacteria entity shares one model, one texture and one
     * animation file.
     */
    public static final class Model extends GeoModel<BacteriaEntity> {
        @Override
        public ResourceLocation getModelResource(BacteriaEntity e) {
            return new ResourceLocation("backrooms", "geo/bacteria.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(BacteriaEntity e) {
            return new ResourceLocation("backrooms", "textures/entity/bacteria.png");
        }

        @Override
        public ResourceLocation getAnimationResource(BacteriaEntity e) {
            return new ResourceLocation("backrooms", "animations/bacteria.animation.json");
        }
    }

    /** Silences vanilla Minecraft music while in the Backrooms. */
    @Mod.EventBusSubscriber(modid = "backrooms", bus = Mod.EventBusSubscriber.Bus.FORGE,
            value = Dist.CLIENT)
    public static final class MusicGate {
        @SubscribeEvent
        public static void play(PlaySoundEvent e) {
            Minecraft mc = Minecraft.m_91087_();
            SoundInstance sound = e.getSound();
            // Same rule as the title screen's gate, but applied while inside the Backrooms: only
            // MUSIC-category sounds in the minecraft namespace are dropped.
            if (mc.f_91073_ != null && ServerHooks.isBackrooms(mc.f_91073_)
                && sound != null
                && sound.m_8070_() == SoundSource.MUSIC
                && sound.m_7904_().m_135827_().equals("minecraft")) {
                e.setSound(null);
            }
        }
    }

    /**
     * Ambience notices when this track stops playing and schedules the next one; its own tick
     * stops it as soon as the player leaves the Backrooms.
     */
    public static final class MusicTrack extends AbstractTickableSoundInstance {
        public MusicTrack() {
            super(Content.sound("music.backrooms"), SoundSource.MUSIC,
                    RandomSource.m_216327_());
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119573_ = 0.12f;
            this.f_119574_ = 1f;
            this.f_119578_ = false;
            this.f_119579_ = 0;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91074_ == null
                    || !ServerHooks.isBackrooms(mc.f_91073_)) {
                m_119609_();
            }
        }
    }

    public static final class Renderer extends GeoEntityRenderer<BacteriaEntity> {
        public Renderer(EntityRendererProvider.Context context) {
            super(context, new Model());
            this.f_114477_ = 0.32f;
            this.withScale(BacteriaEntity.MODEL_SCALE);
        }

        /**
         * Both overloads return OverlayTexture.f_118083_ whatever the entity state or partial
         * tick, so the overlay never varies for this entity.
         */
        @Override
        public int getPackedOverlay(BacteriaEntity e, float partialTick) {
            return OverlayTexture.f_118083_;
        }

        @Override
        public int getPackedOverlay(BacteriaEntity e, float whiteOverlay, float partialTick) {
            return OverlayTexture.f_118083_;
        }
    }
}
