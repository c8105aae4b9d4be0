// Stand-in for GeckoLib 4's GeoEntityRenderer (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/** Draws an animated entity with its model, scaled; nothing is drawn here, so it keeps neither. */
public abstract class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
    }

    public GeoEntityRenderer<T> withScale(float scale) { return this; }

    /** The packed overlay coordinates (hurt tint) for a frame; the subclass gives them. */
    public int getPackedOverlay(T animatable, float u) {
        return getPackedOverlay(animatable, u, 1);
    }

    public abstract int getPackedOverlay(T animatable, float u, float partialTick);
}
