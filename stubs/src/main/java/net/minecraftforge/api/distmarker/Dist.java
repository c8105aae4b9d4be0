// Stand-in for Forge 47's Dist (not served here): only what the backrooms mod uses.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
