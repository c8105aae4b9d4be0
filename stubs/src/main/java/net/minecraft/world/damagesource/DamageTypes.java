// Stand-in for Minecraft 1.20.1's DamageTypes (not served here): only what the backrooms mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name)); }
}
