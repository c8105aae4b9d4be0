// Stand-in for Forge 47's EventPriority (not served here): only what the backrooms mod uses.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
