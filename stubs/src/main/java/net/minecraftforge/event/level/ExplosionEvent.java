// Stand-in for Forge 47's ExplosionEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;

    public ExplosionEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** An explosion is about to break these blocks and hurt these entities; listeners may take any out. */
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> blocks;
        private final List<Entity> entities;
        public Detonate(Level level, List<BlockPos> blocks, List<Entity> entities) { super(level); this.blocks = blocks; this.entities = entities; }
        public List<BlockPos> getAffectedBlocks() { return blocks; }
        public List<Entity> getAffectedEntities() { return entities; }
    }
}
