// Stand-in for Minecraft 1.20.1's EntityDataSerializer (not served here): only what the backrooms mod uses.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/** Writes and reads one type of synced value. */
public interface EntityDataSerializer<T> {
    void write(FriendlyByteBuf buf, T value);
    T read(FriendlyByteBuf buf);
}
