package dev.calvonix.backrooms;

import com.electronwill.nightconfig.core.CommentedConfig;

/** Loads the mod's config specs with their defaults, as the game does for a new world. */
final class Configs {
    private Configs() {}

    static void defaults() {
        BetaConfig.SPEC.acceptConfig(CommentedConfig.inMemory());
        FieldGearClientConfig.SPEC.acceptConfig(CommentedConfig.inMemory());
    }
}
