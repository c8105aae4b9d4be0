// Stand-in for Minecraft 1.20.1's ProfilerFiller (not served here): the client hands it to new levels; nothing is profiled.
package net.minecraft.util.profiling;

/**
 * Empty here, while Minecraft's ProfilerFiller declares push, pop and more.
 */
public interface ProfilerFiller {
}
