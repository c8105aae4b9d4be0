// Stand-in for GeckoLib 4's GeoEntity (not served here): only what the backrooms mod uses.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animated entity. */
public interface GeoEntity extends GeoAnimatable {
    /**
     * Triggers a controller's triggerable animation. On the server it goes to the clients that track the entity, as
     * GeckoLib sends it: here the host's one client, to its copy of the entity (the one with its id in its level) if it has one.
     */
    default void triggerAnim(String controllerName, String animName) {
        Entity entity = (Entity) this;
        if (!entity.m_9236_().f_46443_) {
            Minecraft client = Minecraft.m_91087_();
            entity = client == null || client.f_91073_ == null ? null : client.f_91073_.getEntity(entity.m_19879_());
            if (!(entity instanceof GeoEntity)) return;
        }
        ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).tryTriggerAnimation(controllerName, animName);
    }
}
