/*
 * Decorates chunks of a parking-garage level on the server from world coordinates and the world
 * seed, writing pillars, utility rooms, floor stripes, lights, doors and puddles. Chunks come in
 * through enqueue, wait in a static queue shared by the whole server, and are drained two per tick
 * into decorate. LayoutData records finished chunks so that none is decorated twice. prepareEntry
 * decorates a 3x3 chunk area at once around an arrival point.
 */
package dev.calvonix.backrooms;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ParkingLayout {
    /**
     * Pending chunks in arrival order; QUEUED holds their packed positions so that a chunk is
     * queued at most once.
     */
    private static final ArrayDeque<ChunkPos> QUEUE = new ArrayDeque<>();
    private static final Set<Long> QUEUED = new HashSet<>();

    public static void clear() { QUEUE.clear(); QUEUED.clear(); }

    public static void enqueue(LevelChunk chunk) {
        if (!LayoutData.get((ServerLevel) chunk.m_62953_()).contains(chunk.m_7697_().m_45588_())
                && QUEUED.add(chunk.m_7697_().m_45588_())) QUEUE.add(chunk.m_7697_());
    }

    public static void tick(ServerLevel level) {
        // At most two chunks per tick. A chunk that is not fully loaded is skipped without loading
        // it, and since it has left QUEUED it can be enqueued again.
        for (int i = 0; i < 2 && !QUEUE.isEmpty(); i++) {
            ChunkPos pos = QUEUE.remove();
            QUEUED.remove(pos.m_45588_());
            if (level.m_7726_().m_7587_(pos.f_45578_, pos.f_45579_, ChunkStatus.f_62326_, false) instanceof LevelChunk full)
                decorate(level, full);
        }
    }

    /**
     * Pillars are 3x3 and repeat every 32 blocks, four per cell at offsets 7 to 9 and 23 to 25; x
     * = 40 gives offset 8, inside the first band.
     */
    public static boolean pillar(int x, int z) {
        int px = Math.floorMod(x, 32), pz = Math.floorMod(z, 32);
        return (px >= 7 && px <= 9 || px >= 23 && px <= 25) && (pz >= 7 && pz <= 9 || pz >= 23 && pz <= 25);
    }
    public static boolean utilityWall(long seed, int x, int z) {
        int lx = Math.floorMod(x, 64), lz = Math.floorMod(z, 64);
        // The low two bits of a seed-salted hash pick one 64x64 tile in four to hold a utility
        // room.
        if ((RoomPlan.hash(seed ^ 0x5041524b494e47L, Math.floorDiv(x, 64), Math.floorDiv(z, 64)) & 3L) != 0L) {
            return false;
        }
        // The room is a hollow 16x16 ring from offset 40 to 55; its west and east sides leave a
        // gap at offsets 46 to 49, so lz = 47 on lx = 40 is open.
        return lx >= 40 && lx <= 55 && lz >= 40 && lz <= 55 && ((lx == 40 || lx == 55) && (lz < 46 || lz > 49) || lz == 40 || lz == 55);
    }

    public static void decorate(ServerLevel level, LevelChunk chunk) {
        LayoutData layout = LayoutData.get(level);
        // This check is repeated here because prepareEntry calls decorate without going through
        // the queue.
        if (layout.contains(chunk.m_7697_().m_45588_())) return;
        BlockState concrete = Content.block("parking_concrete").m_49966_();
        int sx = chunk.m_7697_().m_45604_(), sz = chunk.m_7697_().m_45605_();
        for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
            int x = sx + dx, z = sz + dz, px = Math.floorMod(x, 32), pz = Math.floorMod(z, 32);
            boolean pillar = pillar(x, z), wall = utilityWall(level.m_7328_(), x, z);
            // Columns fill y 64 to 69, and utility walls keep concrete at 64 with plaster above.
            // Flag 18 sends the change to clients without neighbour shape updates.
            if (pillar || wall) for (int y = 64; y < 70; y++)
                level.m_7731_(new BlockPos(x, y, z), wall && y >= 65
                                ? Content.block("wall_plaster_faded_green").m_49966_() : concrete,
                        18);
            // Each x that is a multiple of 16 gets a concrete ceiling beam at y 69.
            if (Math.floorMod(x, 16) == 0) level.m_7731_(new BlockPos(x, 69, z), concrete, 18);
            // Stripes replace the floor at y 63: lines along z at offsets 3, 11, 20 and 28 are
            // closed by ROLLED lines along x at rows 2 and 29.
            if (!pillar && !wall && (px == 3 || px == 11 || px == 20 || px == 28)
                    && (pz >= 2 && pz <= 11 || pz >= 20 && pz <= 29))
                level.m_7731_(new BlockPos(x, 63, z),
                        Content.block("parking_stripe_yellow").m_49966_(), 18);
            if (!pillar && !wall && (px >= 3 && px <= 11 || px >= 20 && px <= 28)
                    && (pz == 2 || pz == 29))
                level.m_7731_(new BlockPos(x, 63, z), Content.block("parking_stripe_yellow").m_49966_()
                        .m_61124_(DirectionalFixtureBlock.ROLLED, true), 18);
            // Two-wide light rows every 8 blocks of z; of the rows at offsets 4, 12, 20 and 28,
            // only 20 flickers.
            if (!pillar && !wall && (px == 14 || px == 15) && Math.floorMod(z, 8) == 4) level.m_7731_(new BlockPos(x, 70, z),
                    Content.block(Math.floorMod(z, 32) == 20
                                    ? "fluorescent_flickering" : "fluorescent_on").m_49966_()
                            .m_61124_(DirectionalFixtureBlock.ROLLED, true), 18);
            // A concrete block 3 wide and 2 deep at the start of each 64-block tile along z, with
            // a south-facing door whose lower half is at y 64 and upper half at 65.
            if (Math.floorMod(x, 64) >= 15 && Math.floorMod(x, 64) <= 17 && Math.floorMod(z, 64) <= 1) {
                int lx = Math.floorMod(x, 64), lz = Math.floorMod(z, 64);
                for (int y = 64; y < 70; y++) {
                    BlockState block = concrete;
                    if (lx == 16 && lz == 1 && y <= 65) block = Content.block("level_door").m_49966_()
                            .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                            .m_61124_(DoorBlock.f_52730_,
                                    y == 64 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER);
                    level.m_7731_(new BlockPos(x,y,z), block, 18);
                }
            }
            if (wall && Math.floorMod(x, 64) == 40 && Math.floorMod(z, 64) == 44)
                level.m_7731_(new BlockPos(x, 66, z),
                        Content.block("wall_vent").m_49966_().m_61124_(DirectionalFixtureBlock.f_52588_, Direction.WEST), 18);
        }
        // Puddles go in a second pass, after the stripes exist, and only on air above concrete or
        // stripe, so pillars and walls stay dry.
        for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
            int x = sx + dx, z = sz + dz; BlockPos pos = new BlockPos(x, 64, z);
            if (PuddlePlan.wet(level.m_7328_(), x, z) && level.m_8055_(pos).m_60795_()
                    && (level.m_8055_(pos.m_7495_()).m_60713_(Content.block("parking_concrete"))
                    || level.m_8055_(pos.m_7495_()).m_60713_(Content.block("parking_stripe_yellow"))))
                level.m_7731_(pos, Content.block("puddle").m_49966_(), 18);
        }
        // Marking the chunk and flagging it unsaved makes the decoration persist and stops any
        // later pass from repeating it.
        layout.mark(chunk.m_7697_().m_45588_());
        chunk.m_8092_(true);
    }

    public static BlockPos prepareEntry(ServerLevel level, int x, int z) {
        // This is the centre of the 32-block cell: x = 70 gives 80, which is in chunk 5, so chunks
        // 4 to 6 are decorated and are loaded if needed.
        int cx = Math.floorDiv(x, 32) * 32 + 16, cz = Math.floorDiv(z, 32) * 32 + 16;
        for (int chunkX = (cx >> 4) - 1; chunkX <= (cx >> 4) + 1; chunkX++)
            for (int chunkZ = (cz >> 4) - 1; chunkZ <= (cz >> 4) + 1; chunkZ++)
                decorate(level, level.m_6325_(chunkX, chunkZ));
        BlockPos pos = new BlockPos(cx, 64, cz);
        // Clears a 5x5 pocket five blocks high over a concrete floor and hangs a light six blocks
        // above the returned position.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            level.m_7731_(pos.m_7918_(dx,-1,dz), Content.block("parking_concrete").m_49966_(), 18);
            for (int y = 0; y < 5; y++) level.m_7731_(pos.m_7918_(dx,y,dz), Blocks.f_50016_.m_49966_(), 18);
        }
        level.m_7731_(pos.m_6630_(6), Content.block("fluorescent_on").m_49966_(), 18);
        return pos;
    }
}
