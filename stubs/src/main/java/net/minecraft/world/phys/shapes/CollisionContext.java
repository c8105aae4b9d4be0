// Stand-in for Minecraft 1.20.1's CollisionContext (not served here): only what the backrooms mod uses.
package net.minecraft.world.phys.shapes;

/** Who a shape is asked for; the stand-in's shapes don't depend on it. */
public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext m_82749_() { return EMPTY; }
}
