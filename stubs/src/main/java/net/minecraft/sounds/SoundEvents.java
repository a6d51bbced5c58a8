// Stand-in for the host's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names. */
public final class SoundEvents {
    /** AMBIENT_CAVE (a registry holder in the host). */
    public static final Holder.Reference<SoundEvent> f_11689_ = holder("ambient.cave");
    public static final Holder.Reference<SoundEvent> AMBIENT_CAVE = f_11689_;
    /** ENDERMAN_SCREAM. */
    public static final SoundEvent f_11850_ = sound("entity.enderman.scream");
    /** EXPERIENCE_ORB_PICKUP. */
    public static final SoundEvent f_11871_ = sound("entity.experience_orb.pickup");
    /** PLAYER_HURT. */
    public static final SoundEvent f_12323_ = sound("entity.player.hurt");
    /** TOTEM_USE. */
    public static final SoundEvent f_12474_ = sound("item.totem.use");
    /** ZOMBIE_ATTACK_WOODEN_DOOR. */
    public static final SoundEvent f_12599_ = sound("entity.zombie.attack_wooden_door");
    /** ZOMBIE_BREAK_WOODEN_DOOR. */
    public static final SoundEvent f_12601_ = sound("entity.zombie.break_wooden_door");

    private SoundEvents() {
    }

    /**
     * Unlike the game, which also registers each sound in the sound-event registry, this stub only
     * builds an unregistered SoundEvent.
     */
    private static SoundEvent sound(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }

    private static Holder.Reference<SoundEvent> holder(String name) {
        ResourceLocation id = new ResourceLocation(name);
        ResourceKey<SoundEvent> key = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), id);
        return new Holder.Reference<>(key, SoundEvent.m_262824_(id));
    }
}
