// Stand-in for Mojang Brigadier's StringArgumentType (not served here): only what the backrooms mod uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    /** One word of letters, digits and _ - . + */
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override public String parse(String word) throws CommandSyntaxException {
        if (!word.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+'))
            throw new CommandSyntaxException("Invalid unquoted string: " + word);
        return word;
    }
}
