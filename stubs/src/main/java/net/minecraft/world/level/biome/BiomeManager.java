// Stand-in for Minecraft 1.20.1's BiomeManager (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.biome;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BiomeManager {
    private BiomeManager() {}

    /** The world seed hashed (SHA-256, first eight bytes), as clients get it for biome zoom. */
    public static long m_47877_(long seed) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(8).putLong(seed).array());
            return ByteBuffer.wrap(hash).getLong();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
