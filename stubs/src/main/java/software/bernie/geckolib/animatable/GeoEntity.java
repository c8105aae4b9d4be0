// Stand-in for GeckoLib 4's GeoEntity (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animated entity. */
public interface GeoEntity extends GeoAnimatable {
    /**
     * Triggers a controller's triggerable animation. The client's entities are the server's here, so it is
     * recorded at once in the entity's animation manager (see AnimationController.getTriggeredAnimation()).
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((Entity) this).m_19879_()).tryTriggerAnimation(controllerName, animName);
    }
}
