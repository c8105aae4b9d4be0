// Stand-in for GeckoLib 4's GeckoLib (not served here): only what the backrooms mod uses.
package software.bernie.geckolib;

public class GeckoLib {
    /** Readies GeckoLib's model and animation loading; nothing is loaded or drawn here. */
    public static void initialize() {}
}
