// Stand-in for Minecraft 1.20.1's ParticleEngine (not served here): only what the backrooms mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** Particles of the client's level; none are made or drawn here, so it keeps nothing. */
public class ParticleEngine {
    public void m_107342_(ClientLevel level) {}
}
