package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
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
 * What the Human leaves behind: placed 20 blocks ahead of the player, it runs at them and hits for
 * 6, playing corrupted_human_chase on arrival and every 200 ticks. It gives up after 600 ticks or
 * with no player within 64, and ignores player damage.
 */
public class CorruptedHumanEntity extends PathfinderMob {

    private int lifeTicks = 0;

    public CorruptedHumanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 6.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.6D, false));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Player player = HorrorTargeting.nearestPlayer(this, 64.0D);
        if (this.lifeTicks++ >= 600 || player == null) {
            this.m_146870_();
            return;
        }

        // lifeTicks is 1 on the first pass, so the chase sound starts as soon as it appears.
        if (this.lifeTicks % 200 == 1) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.CORRUPTED_HUMAN_CHASE.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
        }
        if (this.f_19797_ % 5 == 0) {
            this.m_6710_(player);
            this.m_21573_().m_5624_(player, 1.6D);
        }
    }

    @Override
    public boolean m_7327_(Entity victim) {
        if (victim instanceof Player pl && !HorrorTargeting.canBeHurt(pl)) return false;
        return super.m_7327_(victim);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }
}
