// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** An entity's motion, for its clients. */
public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) { id = entity.m_19879_(); motion = entity.m_20184_(); }

    public int id() { return id; }
    public Vec3 motion() { return motion; }
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.m_130130_(id); buf.writeDouble(motion.f_82479_); buf.writeDouble(motion.f_82480_); buf.writeDouble(motion.f_82481_); }
    @Override public void m_5797_(Object handler) {}
}
