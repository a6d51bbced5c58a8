// Stand-in for the host's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes damage sources (one per level, through Level#m_269291_). */
public class DamageSources {
    private final DamageSource genericKill = new DamageSource(DamageTypes.GENERIC_KILL);
    private final DamageSource fall = new DamageSource(DamageTypes.f_268671_);

    public DamageSources() {
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(mob instanceof Player ? DamageTypes.PLAYER_ATTACK : DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource m_287172_() {
        return genericKill;
    }

    /** Stand-in plumbing: fall damage. */
    public DamageSource fall() {
        return fall;
    }
}
