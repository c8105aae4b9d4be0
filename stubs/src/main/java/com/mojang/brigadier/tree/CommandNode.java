// Stand-in for Mojang Brigadier's CommandNode (not served here): a literal or argument node of the command tree.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

/** A literal (argument type null) or an argument node, with its requirement, command and children. */
public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final Predicate<S> requirement;
    public final Command<S> command;
    public final SuggestionProvider<S> suggestions;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name; this.type = type; this.requirement = requirement; this.command = command; this.suggestions = suggestions;
    }

    public boolean literal() { return type == null; }
    public boolean canUse(S source) { return requirement.test(source); }
}
