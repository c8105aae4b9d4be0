// Stand-in for Minecraft 1.20.1's Explosion (not served here): what primed TNT and a creeper set off in the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * An explosion of a power at a point: the blocks it would break (the non-air blocks within its power's radius, less
 * those whose resistance costs a ray's first step, (resistance + 0.3) * 0.3 as in the game, as much as the power) and
 * the entities in reach go to Forge's Detonate first; then it hurts the entities still listed,
 * less the farther they are, and removes the blocks still listed, dropping nothing.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float power;
    private final boolean breaksBlocks;

    public Explosion(Level level, Entity source, double x, double y, double z, float power, boolean breaksBlocks) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.power = power; this.breaksBlocks = breaksBlocks;
    }

    public void explode() {
        List<BlockPos> blocks = new ArrayList<>();
        int r = Mth.floor(power);
        BlockPos centre = BlockPos.m_274561_(x, y, z);
        if (breaksBlocks) for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos pos = centre.m_7918_(dx, dy, dz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && Vec3.m_82512_(pos).m_82557_(new Vec3(x, y, z)) <= power * power
                    && (state.m_60734_().explosionResistance() + 0.3F) * 0.3F < power) blocks.add(pos);
        }
        double reach = power * 2.0;
        List<Entity> entities = level.m_6249_(source, new AABB(x, y, z, x, y, z).m_82400_(reach + 1), e -> true);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blocks, entities));
        List<String> hurt = new ArrayList<>();
        for (Entity e : entities) {
            double distance = Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (distance > 1) continue;
            double impact = 1 - distance;
            float damage = (int) ((impact * impact + impact) / 2 * 7 * reach + 1);
            if (e.m_6469_(new DamageSource(DamageTypes.EXPLOSION, null), damage)) hurt.add(e.m_6095_() + " (" + damage + ")");
        }
        int broken = 0;
        for (BlockPos pos : blocks) if (level.m_46961_(pos, false)) broken++;
        System.out.printf(Locale.ROOT, "Explosion at %.2f %.2f %.2f in %s, power %.0f: broke %d blocks, hurt %s%n", x, y, z,
                level.m_46472_().m_135782_(), power, broken, hurt.isEmpty() ? "nobody" : String.join(", ", hurt));
    }
}
