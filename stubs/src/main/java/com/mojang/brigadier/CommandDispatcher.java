// Stand-in for Mojang Brigadier's CommandDispatcher (not served here): only what the backrooms mod uses, and the host's running of typed commands.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

/** A tree of commands; input is words separated by spaces, each matching a literal or an argument of the node before it. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // Replaces a command already registered under the same name, where Brigadier merges the
        // new node's command and children into it.
        root.children.removeIf(c -> c.name.equals(node.name));
        root.children.add(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    /** Runs the command; unknown, refused or incomplete input and bad arguments throw. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : words) {
            CommandNode<S> next = null;
            CommandSyntaxException badArgument = null;
            // Takes the first usable child that matches, in registration order, without
            // backtracking; Brigadier prefers a matching literal over arguments and keeps the
            // parse that reads furthest.
            for (CommandNode<S> child : node.children) {
                if (!child.canUse(source)) continue;
                if (child.literal()) { if (child.name.equals(word)) { next = child; break; } continue; }
                try {
                    arguments.put(child.name, child.type.parse(word));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    badArgument = e;
                }
            }
            if (next == null) throw badArgument != null ? badArgument : new CommandSyntaxException("Unknown or incomplete command, see below for error\n" + input + "<--[HERE]");
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error\n" + input + "<--[HERE]");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last word, as the chat's Tab offers them. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < words.length - 1 && node != null; i++) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                if (!child.canUse(source)) continue;
                if (child.literal() ? child.name.equals(words[i]) : tryParse(child, words[i], arguments)) { next = child; break; }
            }
            node = next;
        }
        List<String> found = new ArrayList<>();
        if (node == null) return found;
        String last = words[words.length - 1];
        for (CommandNode<S> child : node.children) {
            if (!child.canUse(source)) continue;
            // Literal completions match case-sensitively and come unsorted here, where Brigadier
            // ignores case and sorts them.
            if (child.literal()) { if (child.name.startsWith(last)) found.add(child.name); }
            else if (child.suggestions != null) found.addAll(child.suggestions.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(last)).join().texts());
        }
        return found;
    }

    private boolean tryParse(CommandNode<S> node, String word, Map<String, Object> arguments) {
        try { arguments.put(node.name, node.type.parse(word)); return true; } catch (CommandSyntaxException e) { return false; }
    }
}
