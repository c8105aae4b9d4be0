/*
 * Declares the interfaces that mixins add to client classes, letting client code replace the level
 * a player, packet listener or entity points to, a level's map store, and the game's level
 * renderer.
 */
package dev.calvonix.backrooms.client;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/** Interfaces implemented by the threshold mixins to swap client world state. */
public final class ThresholdWorldAccess {
    public interface PlayerWorld { void backrooms$clientWorld(ClientLevel level); }
    /**
     * Exposes a level's map data store for reading and for wholesale replacement.
     */
    public interface Maps {
        Map<String, MapItemSavedData> backrooms$maps();
        void backrooms$maps(Map<String, MapItemSavedData> replacement);
    }
    public interface Network { void backrooms$world(ClientLevel level); }
    public interface Renderer { void backrooms$renderer(LevelRenderer value); }
    public interface EntityWorld { void backrooms$world(Level level); }
}
