// Stand-in for Minecraft 1.20.1's FogShape (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.shaders;

public enum FogShape { SPHERE, CYLINDER }
