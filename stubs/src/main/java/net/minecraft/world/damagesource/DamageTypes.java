// Stand-in for the host's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the damage types the mod and the stand-in use. */
public class DamageTypes {
    /** Stand-in plumbing: the registry the damage type keys belong to. */
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    /** fall */
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    /** in_wall */
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    /** Stand-in plumbing: /kill and kill(); bypasses invulnerability. */
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    /** Stand-in plumbing: a mob's melee hit. */
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    /** Stand-in plumbing: a player's melee hit. */
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }
}
