// Stand-in for GeckoLib 4's PlayState (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
