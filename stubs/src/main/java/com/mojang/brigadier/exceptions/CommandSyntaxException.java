// Stand-in for Mojang Brigadier's CommandSyntaxException (not served here): only what the backrooms mod uses.
package com.mojang.brigadier.exceptions;

/** A command that can't run: unknown, refused, or with a bad argument. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}
