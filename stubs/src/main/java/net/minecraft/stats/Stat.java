// Stand-in for Minecraft 1.20.1's Stat (not served here): only what the backrooms mod uses.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
