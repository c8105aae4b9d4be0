// Stand-in for Minecraft 1.20.1's MapColor (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283748_ = new MapColor(0xE5E533);
    public static final MapColor f_283779_ = new MapColor(0xE7E7E7);
    public static final MapColor f_283808_ = new MapColor(0x8F7748);
    public static final MapColor f_283818_ = new MapColor(0x707070);
    public static final MapColor f_283832_ = new MapColor(0xF7E9A3);
    public static final MapColor f_283869_ = new MapColor(0x4C4C4C);
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);

    public final int col;

    /**
     * Takes only a colour; Minecraft's MapColor is also built with a map id.
     */
    private MapColor(int col) { this.col = col; }
}
