// Stand-in for Minecraft 1.20.1's TicketType (not served here): only what the backrooms mod uses.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

/** Why a chunk is kept loaded. */
public class TicketType<T> {
    public static final TicketType<BlockPos> f_9447_ = new TicketType<>("portal");
    private final String name;

    private TicketType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
