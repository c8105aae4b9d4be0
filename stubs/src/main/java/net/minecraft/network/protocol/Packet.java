// Stand-in for Minecraft 1.20.1's Packet (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    void m_5779_(FriendlyByteBuf buf);
    void m_5797_(T handler);
}
