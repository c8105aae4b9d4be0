// Stand-in for Minecraft 1.20.1's Commands (not served here): only what the backrooms mod uses, and the server's running of typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** For the host: vanilla's /gamerule, for the one rule the mod reads (keepInventory true|false). */
    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> rule = m_82127_("keepInventory");
        for (String value : new String[] {"true", "false"}) rule.then(m_82127_(value).executes(c -> {
            c.getSource().m_81377_().m_129783_().m_46469_().set(GameRules.f_46133_, Boolean.parseBoolean(value));
            // Vanilla sends the translatable commands.gamerule.set message; this stub sends
            // literal English text.
            c.getSource().m_288197_(() -> Component.m_237113_("Gamerule keepInventory is now set to: " + value), true);
            return 1;
        }));
        dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2)).then(rule));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** Runs a typed command (with or without its slash); its errors go back to the source as failures. */
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}
