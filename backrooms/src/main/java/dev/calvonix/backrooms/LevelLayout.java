package dev.calvonix.backrooms;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Decorates chunks with plan-driven geometry: wallpapered walls, carpet floors,
 * ceilings and light fixtures. Chunks are queued and decorated a couple per tick;
 * a persisted set prevents decorating the same chunk twice.
 */
public final class LevelLayout {
	// Lowest block of a pitfall shaft.
	public static final int PIT_BOTTOM = 1;
	// First air block above the pit bottom.
	public static final int PIT_AIR_MIN = 2;
	/** Top of the solid roof filled from each room's ceiling upward. */
	public static final int ROOF_TOP = 77;
	/**
	 * Pending chunk positions in arrival order. QUEUED holds the same chunks' long keys so enqueue
	 * can skip duplicates; both are filled and emptied together.
	 */
	private static final ArrayDeque<ChunkPos> QUEUE = new ArrayDeque<>();
	private static final Set<Long> QUEUED = new HashSet<>();

	/** Drops all queued chunks and the cached room plans. */
	public static void clear() {
		QUEUE.clear();
		QUEUED.clear();
		RoomPlan.clearCache();
	}

	/** Queues a chunk for decoration unless it has already been decorated or queued. */
	public static void enqueue(final LevelChunk chunk) {
		// Chunks already in the persisted set never enter the queue. A chunk that gets marked
		// while still queued is caught by the same check in decorate.
		if (LayoutData.get((ServerLevel) chunk.m_62953_()).contains(chunk.m_7697_().m_45588_())) return;
		final long key = chunk.m_7697_().m_45588_();
		// add() returns false for a key already present, so a chunk sits in the queue at most once
		// however often it is enqueued.
		if (QUEUED.add(key)) {
			QUEUE.add(chunk.m_7697_());
		}
	}

	/** Decorate up to two queued chunks per tick, skipping those no longer loaded. */
	public static void tick(final ServerLevel level) {
		// The cap of two bounds the block writes done per tick, and a backlog drains two chunks at
		// a time.
		for (int i = 0; i < 2 && !QUEUE.isEmpty(); i++) {
			final ChunkPos pos = QUEUE.remove();
			// The key leaves QUEUED before the load check, so a chunk skipped here can be enqueued
			// again later.
			QUEUED.remove(pos.m_45588_());
			// Only a LevelChunk result is decorated. Any other result drops the entry without
			// marking the chunk.
			if (level.m_7726_().m_7587_(pos.f_45578_, pos.f_45579_, ChunkStatus.f_62326_, false) instanceof LevelChunk chunk) {
				decorate(level, chunk);
			}
		}
	}

	/** Deterministic position hash; delegates to {@link RoomPlan#hash}. */
	public static long hash(final long seed, final int x, final int z) {
		return RoomPlan.hash(seed, x, z);
	}

	/** Decorate a loaded chunk once (guarded by the persisted set). */
	public static void decorate(final ServerLevel level, final LevelChunk chunk) {
		final LayoutData data = LayoutData.get(level);
		// This guard lets tick and prepareEntry both reach the same chunk without building it
		// twice.
		if (data.contains(chunk.m_7697_().m_45588_())) return;
		final int sx = chunk.m_7697_().m_45604_();
		final int sz = chunk.m_7697_().m_45605_();
		// Rooms start on multiples of 32 blocks and chunks on multiples of 16, so a whole chunk
		// lies in one room and one plan serves all 256 columns.
		final RoomPlan plan = RoomPlan.at(level.m_7328_(), sx, sz);
		final String paper = plan.type.wallpaper();
		final BlockState wall = Content.block(paper).m_49966_();
		final BlockState baseboard = Content.block(paper + "_baseboard").m_49966_();
		final BlockState roof = Content.block("acoustic_ceiling").m_49966_()
				.m_61124_(CeilingPanelBlock.FINISH, plan.type.dotted
						? CeilingPanelBlock.Finish.DOTTED
						: CeilingPanelBlock.Finish.YELLOW);
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				final int x = sx + dx;
				final int z = sz + dz;
				// Room-local coordinates, from 0 to width - 1 or depth - 1. The plan methods apply
				// the room's turns themselves.
				final int lx = x - plan.minX();
				final int lz = z - plan.minZ();
				final int cell = plan.cell(lx, lz);
				final int floor = plan.floor(lx, lz);
				final int ceiling = plan.ceiling(lx, lz);
				// Concrete fill with a carpet top up to this room's floor.
				for (int y = 61; y <= floor; y++) {
					// Example with floor 63: concrete at 61 and 62, carpet at 63. Nothing below 61
					// is written by this loop.
					final BlockState state = y == floor
							? Content.block(plan.damp(lx, lz) ? "damp_carpet" : "mustard_carpet").m_49966_()
							: Content.block("utility_concrete").m_49966_();
					level.m_7731_(new BlockPos(x, y, z), state, 18);
				}
				// Air up to this room's ceiling, then solid roof up to ROOF_TOP.
				for (int y = floor + 1; y < ceiling; y++) {
					level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 18);
				}
				// The ceiling block itself is roof. A lamp placed later replaces that same block.
				for (int y = ceiling; y <= ROOF_TOP; y++) {
					level.m_7731_(new BlockPos(x, y, z), roof, 18);
				}
				if (cell == RoomPlan.WALL) {
					// Wall cells rewrite the air column just cleared. The floor + 1 test comes
					// first, so the bottom block is baseboard even inside a tear patch.
					for (int y = floor + 1; y < ceiling; y++) {
						final int tear = plan.tornWallpaper(lx, lz, y);
						final BlockState surface;
						if (y == floor + 1) {
							surface = baseboard;
						} else if (tear == 0) {
							surface = wall;
						} else {
							surface = Content.block(paper + "_worn").m_49966_()
									.m_61124_(TornWallpaperBlock.TEAR, TornWallpaperBlock.forPlan(tear))
									.m_61124_(TornWallpaperBlock.END, TornWallpaperBlock.forPlanEnd(plan.tornWallpaperEnd(lx, lz, y)));
						}
						level.m_7731_(new BlockPos(x, y, z), surface, 18);
					}
				} else if (cell == RoomPlan.LEVEL_DOOR) {
					// This is the same turns-to-facing table as in the writing pass below, so
					// change both together.
					final Direction facing = switch (plan.turns) {
						case 1 -> Direction.WEST;
						case 2 -> Direction.NORTH;
						case 3 -> Direction.EAST;
						default -> Direction.SOUTH;
					};
					final BlockState door = Content.block("level_door").m_49966_()
							.m_61124_(DoorBlock.f_52726_, facing);
					// The heights are fixed: door cells lie in canonical row 1, where floor()
					// gives 63 and ceiling() gives 68. The door therefore fills 64 and 65, and
					// wall fills 66 and 67.
					level.m_7731_(new BlockPos(x, 64, z), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), 18);
					level.m_7731_(new BlockPos(x, 65, z), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 18);
					// Wall above the door up to this room's ceiling.
					for (int y = 66; y < ceiling; y++) {
						level.m_7731_(new BlockPos(x, y, z), wall, 18);
					}
				} else if (cell == RoomPlan.PARTITION) {
					// Thin partition wall connecting to neighbouring non-air cells.
					level.m_7731_(new BlockPos(x, floor + 1, z), partitionState(plan, lx, lz, paper), 18);
				}

				// These are room-local, not canonical, coordinates, so the outlet stays at local
				// (1, 7) for any turns. It is placed only against a wall to its west and faces
				// east, away from it.
				if (lx == 1 && lz == 7 && cell == RoomPlan.OPEN && plan.cell(0, 7) == RoomPlan.WALL) {
					level.m_7731_(new BlockPos(x, floor + 1, z),
							Content.block("outlet").m_49966_()
									.m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.EAST),
							18);
				}

				// Fixtures hang from the ceiling.
				if (plan.lamp(lx, lz)) {
					// lampOff is tested before flickeringLamp, so a pair marked off never
					// flickers.
					level.m_7731_(new BlockPos(x, ceiling, z),
							Content.block(plan.lampOff(lx, lz) ? "fluorescent_off"
									: plan.flickeringLamp(lx, lz) ? "fluorescent_flickering" : "fluorescent_on").m_49966_()
									.m_61124_(DirectionalFixtureBlock.f_52588_, Direction.DOWN)
									.m_61124_(DirectionalFixtureBlock.ROLLED, (plan.turns & 1) != 0),
							18);
				}
				// Columns next to a pit are filled with carpet down to the pit bottom.
				final boolean pit = plan.pit(lx, lz);
				// Open columns beside a pit get carpet from PIT_BOTTOM up to the floor, giving the
				// shaft solid sides below the fill that starts at 61. The top block becomes
				// mustard carpet even where it was damp.
				if (plan.hasPitfalls() && !pit
						&& (plan.pit(lx - 1, lz) || plan.pit(lx + 1, lz) || plan.pit(lx, lz - 1) || plan.pit(lx, lz + 1))) {
					for (int y = PIT_BOTTOM; y <= floor; y++) {
						level.m_7731_(new BlockPos(x, y, z), Content.block("mustard_carpet").m_49966_(), 18);
					}
				}
				// The pit column's first-loop fill is replaced by air from PIT_AIR_MIN to the
				// floor, leaving carpet only at PIT_BOTTOM.
				if (pit) {
					// Pit shaft: carpet at the bottom and air up to the floor level.
					level.m_7731_(new BlockPos(x, PIT_BOTTOM, z), Content.block("mustard_carpet").m_49966_(), 18);
					for (int y = PIT_AIR_MIN; y <= floor; y++) {
						level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 18);
					}
				}
			}
		}
		// Second pass: wall writings, placed after all walls are built.
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				final int x = sx + dx;
				final int z = sz + dz;
				final int lx = x - plan.minX();
				final int lz = z - plan.minZ();
				final String motif = plan.writing(lx, lz);
				if (motif == null) continue;
				final Direction facing = switch (plan.turns) {
					case 1 -> Direction.WEST;
					case 2 -> Direction.NORTH;
					case 3 -> Direction.EAST;
					default -> Direction.SOUTH;
				};
				// valueOf throws IllegalArgumentException for a motif without a matching Motif
				// constant, so roomWriting's strings must match those names once upper-cased.
				final BlockState writing = Content.block("wall_writing").m_49966_()
						.m_61124_(WallWritingBlock.f_54117_, facing)
						.m_61124_(WallWritingBlock.MOTIF, WallWritingBlock.Motif.valueOf(motif.toUpperCase(Locale.ROOT)));
				// Every motif except the board is a single block at y 65.
				if (!motif.equals("scribble_board")) {
					level.m_7731_(new BlockPos(x, 65, z), writing, 18);
					continue;
				}
				// Place the board's full 3x3 grid of tiles.
				final Direction right = facing.m_122428_();
				// The board is a 3x3 grid around (x, 65, z). Row 0 is at y 66 and row 2 at y 64,
				// and col 0 is one step against right. TILE is row * 3 + col, so the centre is
				// tile 4.
				final BlockPos centre = new BlockPos(x, 65, z);
				for (int row = 0; row < 3; row++) {
					for (int col = 0; col < 3; col++) {
						level.m_7731_(centre.m_5484_(right, col - 1).m_6630_(1 - row),
								writing.m_61124_(WallWritingBlock.TILE, row * 3 + col), 18);
					}
				}
			}
		}
		// Almond water: place the plan's bottle if it lies in this chunk.
		final BlockPos bottle = AlmondWaterSpawns.candidate(level.m_7328_(), plan);
		// Every chunk of the room computes the same candidate. The bounds test lets only the chunk
		// that contains it place the bottle, so no chunk writes into a neighbour.
		if (bottle != null
				&& bottle.m_123341_() >= sx && bottle.m_123341_() < sx + 16
				&& bottle.m_123343_() >= sz && bottle.m_123343_() < sz + 16
				&& level.m_8055_(bottle).m_60795_()) {
			final BlockState supply = Content.ALMOND_WATER_BLOCK.get().m_49966_()
					.m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.m_122407_(plan.turns));
			// If the state rejects the spot, the bottle is skipped and no other spot is tried.
			if (supply.m_60710_(level, bottle)) {
				level.m_7731_(bottle, supply, 18);
			}
		}
		// Supply crate: place the plan's deterministic candidate if it lies in this chunk.
		final SupplyCrateSpawns.Placement crate = SupplyCrateSpawns.candidate(level.m_7328_(), plan);
		if (crate != null) {
			final BlockPos pos = crate.pos();
			// Besides the chunk bounds, the crate cell and the cell above must pass the same test
			// as the bottle spot, and the block below must pass the face test on its upper side.
			if (pos.m_123341_() >= sx && pos.m_123341_() < sx + 16
					&& pos.m_123343_() >= sz && pos.m_123343_() < sz + 16
					&& level.m_8055_(pos).m_60795_()
					&& level.m_8055_(pos.m_7494_()).m_60795_()
					&& level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
				level.m_7731_(pos,
						Content.block("supply_crate").m_49966_().m_61124_(SupplyCrateBlock.FACING, crate.facing()),
						18);
				if (level.m_7702_(pos) instanceof SupplyCrateBlockEntity inventory) {
					// The loot seed depends only on the world seed and the crate's x and z, so a
					// crate at a given spot gets the same seed each time.
					inventory.m_59626_(SupplyCrateSpawns.LOOT,
							RoomPlan.hash(level.m_7328_() ^ 0x1007C8A7EL, pos.m_123341_(), pos.m_123343_()));
					inventory.m_6596_();
				}
			}
		}
		// The chunk is marked only after every write. If an exception is thrown earlier, the chunk
		// stays unmarked and is decorated again later.
		data.mark(chunk.m_7697_().m_45588_());
		chunk.m_8092_(true);
	}

	/**
	 * Partition wall state connecting to non-air neighbours; the centre post is left out on
	 * straight runs.
	 */
	private static BlockState partitionState(final RoomPlan plan, final int x, final int z, final String paper) {
		// Any neighbour that is not OPEN counts, so partitions link to walls, doors and other
		// partitions. Cells outside the room read as WALL.
		final boolean n = plan.cell(x, z - 1) != RoomPlan.OPEN;
		final boolean e = plan.cell(x + 1, z) != RoomPlan.OPEN;
		final boolean s = plan.cell(x, z + 1) != RoomPlan.OPEN;
		final boolean w = plan.cell(x - 1, z) != RoomPlan.OPEN;
		// The post is dropped only on an exact straight run. Example: n and s alone give no post,
		// while n, s and e keep it.
		return Content.block(paper + "_wall").m_49966_()
				.m_61124_(WallBlock.f_57951_, n ? WallSide.LOW : WallSide.NONE)
				.m_61124_(WallBlock.f_57950_, e ? WallSide.LOW : WallSide.NONE)
				.m_61124_(WallBlock.f_57952_, s ? WallSide.LOW : WallSide.NONE)
				.m_61124_(WallBlock.f_57953_, w ? WallSide.LOW : WallSide.NONE)
				.m_61124_(WallBlock.f_57949_, !(n && s && !e && !w) && !(e && w && !n && !s));
	}

	/**
	 * Decorates the chunks around the room at the given position and, for legacy chunks,
	 * clears a 5x5 space with a carpet floor at the room centre.
	 *
	 * @return the room centre block
	 */
	public static BlockPos prepareEntry(final ServerLevel level, final int blockX, final int blockZ) {
		final RoomPlan plan = RoomPlan.at(level.m_7328_(), blockX, blockZ);
		// y 64 is the first block above the floor, since floor() returns 63 in the open core
		// around the centre.
		final BlockPos room = new BlockPos(plan.centerX(), 64, plan.centerZ());
		// The 3x3 chunks around the centre are decorated now rather than through the queue.
		// Example: centre x 48 is in chunk 3, so chunks 2 to 4 are done.
		for (int cx = (room.m_123341_() >> 4) - 1; cx <= (room.m_123341_() >> 4) + 1; cx++) {
			for (int cz = (room.m_123343_() >> 4) - 1; cz <= (room.m_123343_() >> 4) + 1; cz++) {
				decorate(level, level.m_6325_(cx, cz));
			}
		}
		// Legacy chunks get a 5x5 carpet floor at y 63 and air from 64 to 67 around the centre.
		if (LayoutData.get(level).isLegacy(new ChunkPos(room).m_45588_())) {
			for (int x = -2; x <= 2; x++) {
				for (int z = -2; z <= 2; z++) {
					level.m_7731_(room.m_7918_(x, -1, z), Content.block("mustard_carpet").m_49966_(), 18);
					for (int y = 0; y < 4; y++) {
						level.m_7731_(room.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 18);
					}
				}
			}
		}
		return room;
	}

}
