// Stand-in for Minecraft 1.20.1's InteractionResult (not served here): only what the backrooms mod uses.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    public boolean m_19077_() { return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL; }

    /** SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean client) { return client ? SUCCESS : CONSUME; }
}
