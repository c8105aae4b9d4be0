/*
 * Checks that the first start of the shared game loaded the mod and applied it: its title screen
 * opened first, its block, item, entity type, attributes and sound are registered, both config
 * files hold their defaults, the mixin interfaces are on the client, the player and the level, and
 * the backrooms command sits at the dispatcher root.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.main.Host;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

import dev.calvonix.backrooms.client.BackroomsTitleScreen;
import dev.calvonix.backrooms.client.ThresholdWorldAccess;

class GameStartTest {
    @Test
    void theHostLoadsTheModAndOpensItsTitleScreen() throws Exception {
        // Starts the game if no earlier test has; firstScreen is set only during that start.
        Host host = Game.host();
        assertTrue(ModList.get().isLoaded("backrooms"));
        assertInstanceOf(BackroomsTitleScreen.class, Game.firstScreen);
        assertNotNull(BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("backrooms", "threshold_frame")));
        assertNotNull(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("backrooms", "flashlight")));
        assertEquals(Content.BACTERIA.get(), BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation("backrooms", "bacteria")));
        assertTrue(LivingEntity.DEFAULT_ATTRIBUTES.containsKey(Content.BACTERIA.get()), "attributes registered");
        assertEquals(Content.sound("player.noclip"), BuiltInRegistries.SOUND_EVENT.m_7745_(new ResourceLocation("backrooms", "player.noclip")));
        // Expects the default fall chance, so it depends on the tests that change FALL_CHANCE
        // restoring it in finally.
        assertEquals(0.05, BetaConfig.FALL_CHANCE.get());
        assertTrue(Files.readString(Game.dir.resolve("config/backrooms-client.toml")).contains("cameraWhiteFlash = true"));
        // The client file is under config/, while the server file is under the world's
        // serverconfig folder.
        assertTrue(Files.readString(Game.dir.resolve("saves/Test World/serverconfig/backrooms-server.toml")).contains("developerTools = false"));
        // These instanceof checks pass only if the mod's mixins were applied to these classes.
        assertTrue(host.minecraft() instanceof ThresholdWorldAccess.Renderer && host.player() instanceof ThresholdWorldAccess.EntityWorld
                && host.minecraft().f_91073_ instanceof ThresholdWorldAccess.Maps, "Mixin wove the mod's mixins");
        assertTrue(host.server().commands().m_82094_().getRoot().children.stream().anyMatch(n -> n.name.equals("backrooms")));
    }
}
