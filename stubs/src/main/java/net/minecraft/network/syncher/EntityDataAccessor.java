// Stand-in for Minecraft 1.20.1's EntityDataAccessor (not served here): only what the backrooms mod uses.
package net.minecraft.network.syncher;

/** The id and serializer of one synced entity value. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
