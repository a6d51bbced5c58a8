/*
 * A hostile mob whose m_8119_ passes, once past the f_46443_ check, count its own life and then,
 * on every twentieth f_19797_ value, give two 60-tick effects to a nearby player that
 * HorrorTargeting.canBeHurt accepts. Its two goals give it a player target and a melee chase. Its
 * attack and damage overrides check HorrorTargeting or the damage source first, and only then fall
 * back to the parent.
 */
package com.example.donotjoin.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Follows the nearest player within 48 and hits for 4. Close by it makes the space feel tight:
 * every second a hurtable player within 8 gets slowness and darkness for 3 seconds. It lasts 1200
 * ticks and ignores player damage.
 */
public class ClaustrophobiaEntity extends PathfinderMob {

    /**
     * Counts passes of m_8119_ that get past the early return. The pre-increment makes the first
     * pass 1, so the 1200th pass removes it.
     */
    private int lifeTicks = 0;

    public ClaustrophobiaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        // The true flag makes the target goal need line of sight before it picks a player. Both
        // goals sit at priority 1, each in its own selector.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        if (++this.lifeTicks >= 1200) {
            this.m_146870_();
            return;
        }

        // Placed after the life count, so the counter still advances on the 19 passes in 20 that
        // skip the effects.
        if (this.f_19797_ % 20 != 0) return;
        Player player = HorrorTargeting.nearestPlayer(this, 8.0D);
        if (HorrorTargeting.canBeHurt(player)) {
            // The first effect is given at amplifier 1 and the second at its default, each for 60
            // ticks.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60));
        }
    }

    @Override
    public boolean m_7327_(Entity victim) {
        // A player that canBeHurt rejects is never hit; any other victim goes to the parent
        // attack.
        if (victim instanceof Player pl && !HorrorTargeting.canBeHurt(pl)) return false;
        return super.m_7327_(victim);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }
}
