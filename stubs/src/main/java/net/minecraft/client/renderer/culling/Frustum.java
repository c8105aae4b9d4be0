// Stand-in for Minecraft 1.20.1's Frustum (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.culling;

/** The visible volume of a frame; nothing is culled here. */
public class Frustum {
}
