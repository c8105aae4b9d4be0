// Stand-in for Mojang Brigadier's RequiredArgumentBuilder (not served here): only what the backrooms mod uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestions;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) { suggestions = provider; return this; }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    /**
     * Brigadier builds an ArgumentCommandNode here; this stub builds a plain CommandNode instead.
     */
    @Override public CommandNode<S> build() { return withChildren(new CommandNode<>(name, type, requirement, command, suggestions)); }
}
