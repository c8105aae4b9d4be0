// Stand-in for Mojang Brigadier's ArgumentType (not served here): only what the backrooms mod uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads an argument's value from its word of input. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
