/*
 * Captures a chunk's surface from the overworld, writes it through a FriendlyByteBuf and reads it
 * back. It then checks every array, the hash, one packed cell with its state and lights, and the
 * halo volume. The second test drives ThresholdStreaming.isPrepared through a hand-built frame and
 * a button. The record is unset until the prepared call, lapses after READY_TTL, is set again by
 * another call and is cleared when the portal closes.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** The far side's surfaces as the server writes them and the client reads them, and the prepared record. */
class ThresholdStreamingTest {
    /** The index of the cell at chunk-local x, z and world y, or -1. */
    private static int stCell(ThresholdSurface s, int x, int y, int z) {
        // A cell entry packs x in bits 6 to 9, z in bits 10 to 13 and y minus minY from bit 14 up,
        // while bits 0 to 5 are not compared. For x 2, z 5 and y four above minY, the entry holds
        // 2 << 6 | 5 << 10 | 4 << 14 in those bits.
        for (int i = 0; i < s.cells().length; i++) {
            int e = s.cells()[i];
            if ((e >>> 6 & 15) == x && (e >>> 10 & 15) == z && s.minY() + (e >>> 14) == y) return i;
        }
        // A linear scan that returns -1 when no entry matches.
        return -1;
    }

    @Test
    void aSurfaceKeepsItsCellsStatesLightsAndHaloFromServerToClient() {
        Game.reset();
        // A lamp in chunk 128, 130 and one just outside it, in its halo.
        Game.verbs("set 2050 -60 2085 backrooms:fluorescent_on", "set 2047 -60 2085 backrooms:fluorescent_on");
        ServerLevel level = Game.host().server().m_129783_();
        ThresholdSurface sent = ThresholdSurface.capture(level, level.m_6325_(128, 130));
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The surface goes out and back through a netty buffer in the form save writes and load
        // reads, and the buffer is released after reading.
        buffer.m_130079_(sent.save());
        ThresholdSurface got = ThresholdSurface.load(buffer.m_130260_());
        buffer.release();
        assertEquals(128, got.x());
        assertEquals(130, got.z());
        assertEquals(sent.minY(), got.minY());
        assertArrayEquals(sent.cells(), got.cells());
        assertArrayEquals(sent.states(), got.states());
        assertArrayEquals(sent.lights(), got.lights());
        assertArrayEquals(sent.volume().blocks(), got.volume().blocks());
        assertArrayEquals(sent.volume().light(), got.volume().light());
        assertEquals(sent.hash(), got.hash());
        int lamp = Block.m_49956_(level.m_8055_(new BlockPos(2050, -60, 2085)));
        int i = stCell(got, 2, -60, 5);
        assertEquals(lamp, got.states()[i]);
        // Block light 15 times 16 sits in the low 16 bits and sky light 15 times 16 in the high
        // bits: 240 | 240 << 16.
        assertEquals(15 * 16 | 15 * 16 << 16, got.lights()[i], "block and sky light as the snapshot packs them");
        assertTrue(stCell(got, 4, -61, 5) >= 0, "the grass under the open sky is seen");
        assertEquals(-1, stCell(got, 4, -62, 5), "the dirt under it is not");
        // The halo is indexed by world coordinates together with the captured chunk, so it can
        // reach a block of the next chunk.
        int halo = got.volume().index(2047, -60, 2085, 128, 130);
        assertEquals(lamp, got.volume().state(halo));
        assertEquals(15, got.volume().brightness(halo, LightLayer.BLOCK));
    }

    @Test
    void preparedHoldsForItsTtlAndUntilThePortalCloses() throws InterruptedException {
        ServerPlayer p = Game.reset();
        ThresholdShape s = new ThresholdShape(new BlockPos(2061, -60, 2030), Direction.Axis.X, 2, 3);
        // Sets only the ring around the 2 x 3 aperture: x -1 and 2, y -1 and 3.
        for (int x = -1; x <= 2; x++) for (int y = -1; y <= 3; y++)
            if (x == -1 || x == 2 || y == -1 || y == 3) Game.verbs("set " + (2061 + x) + " " + (-60 + y) + " 2030 backrooms:threshold_frame");
        Game.verbs("set 2065 -60 2033 backrooms:threshold_button", "tp 2062 -60 2032", "use 2065 -60 2033", "tick 2");
        // Opening the portal alone does not mark the player as prepared.
        assertFalse(ThresholdStreaming.isPrepared(p, s));
        ThresholdNetwork.prepared(s.origin());
        assertTrue(ThresholdStreaming.isPrepared(p, s));
        // READY_TTL divided by 1_000_000 gives milliseconds for Thread.sleep, with 50 ms of margin
        // added.
        Thread.sleep(PortalTransferGuard.READY_TTL / 1_000_000L + 50L);
        assertFalse(ThresholdStreaming.isPrepared(p, s), "older than its TTL");
        ThresholdNetwork.prepared(s.origin());
        assertTrue(ThresholdStreaming.isPrepared(p, s));
        // A fresh button, pressed while sneaking, closes the portal.
        Game.verbs("set 2065 -60 2033 backrooms:threshold_button", "sneak on", "use 2065 -60 2033", "sneak off");
        assertTrue(Game.host().server().m_129783_().m_8055_(s.origin()).m_60795_());
        assertFalse(ThresholdStreaming.isPrepared(p, s), "closed");
    }
}
