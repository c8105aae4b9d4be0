// Stand-in for Forge 47's KeyConflictContext (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.settings;

/** Where a key mapping applies: in play, with no screen open. */
public enum KeyConflictContext { IN_GAME }
