// Stand-in for Mojang Brigadier's Suggestions (not served here): only what the backrooms mod uses.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The completions offered for the word being typed. */
public record Suggestions(List<String> texts) {
}
