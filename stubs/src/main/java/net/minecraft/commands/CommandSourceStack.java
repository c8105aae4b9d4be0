// Stand-in for Minecraft 1.20.1's CommandSourceStack (not served here): only what the backrooms mod uses.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player (whose chat shows the feedback) with a permission level. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) { this.server = server; this.player = player; this.permission = permission; }

    public MinecraftServer m_81377_() { return server; }
    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) { if (player != null) player.m_5661_(message.get(), false); }
    public void m_81352_(Component message) { if (player != null) player.m_5661_(message, false); }
}
