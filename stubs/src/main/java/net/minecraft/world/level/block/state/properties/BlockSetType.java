// Stand-in for Minecraft 1.20.1's BlockSetType (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state.properties;

/** A door and button family: whether a hand can open it. */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType f_271132_ = new BlockSetType("iron", false);
    public static final BlockSetType f_271198_ = new BlockSetType("oak", true);
}
