// Stand-in for Forge 47's NetworkDirection (not served here): only what the backrooms mod uses.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
