/*
 * Runs a stationary, damage-immune mob bound to one player's UUID that each server tick turns to
 * face that player's eyes. It removes itself once its lifetime passes, when the owner cannot be
 * resolved or m_21224_ is true, or, unless flagged as a brief shadow, when the owner's m_5803_ is
 * false. The brief-shadow flag lives in persistent data, while owner and age are saved to and
 * loaded from NBT. Callers configure it with setBedOwner and optionally setBriefShadow after
 * construction.
 */
package com.example.donotjoin.entity;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player79BedEntity extends PathfinderMob {
    /**
     * Key in persistent data, read every server tick to choose between a 12-tick and a 1200-tick
     * life.
     */
    public static final String BRIEF_SHADOW_TAG = "DoNotJoin_BriefSleepShadow";

    private UUID bedOwner;
    private int lifeTicks;

    public Player79BedEntity(EntityType<? extends Player79BedEntity> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        // The later m_20340_(false) overrides this, but m_8119_ reapplies m_20340_(true) every
        // tick, so the constructor's final value only lasts until the first tick.
        this.m_20340_(true);
        this.m_21557_(true);
        this.m_20225_(true);
        this.m_20340_(false);
        this.m_21530_();
    }

    public void setBedOwner(UUID bedOwner) {
        this.bedOwner = bedOwner;
    }

    public void setBriefShadow() {
        this.getPersistentData().m_128379_(BRIEF_SHADOW_TAG, true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // These calls and the zeroed motion run before the client early return, so both sides hold
        // the mob still.
        this.m_21557_(true);
        this.m_20340_(true);
        this.m_20256_(Vec3.f_82478_);
        if (this.m_9236_().f_46443_) {
            return;
        }

        boolean briefShadow = this.getPersistentData().m_128471_(BRIEF_SHADOW_TAG);
        // With the pre-increment and a strict >, a brief shadow survives 12 ticks and is removed
        // on the 13th; otherwise 20 * 60 gives 1200.
        int maxLife = briefShadow ? 12 : 20 * 60;
        if (++this.lifeTicks > maxLife) {
            this.m_146870_();
            return;
        }

        ServerPlayer player = this.getBedOwner();
        // && binds tighter than ||, so the m_5803_ check applies only when briefShadow is false.
        if (player == null || player.m_21224_() || !briefShadow && !player.m_5803_()) {
            this.m_146870_();
            return;
        }

        this.facePlayer(player);
    }

    private ServerPlayer getBedOwner() {
        // Yields null both when no owner was set and off a ServerLevel, which the tick treats as a
        // lost owner.
        if (this.bedOwner == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.m_7654_().m_6846_().m_11259_(this.bedOwner);
    }

    private void facePlayer(Player player) {
        Vec3 target = player.m_146892_();
        Vec3 from = this.m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dz = target.f_82481_ - from.f_82481_;
        // The radians result is converted to degrees and shifted by -90; the same yaw goes to the
        // setter and all four rotation fields so none lags behind.
        float yaw = (float)(Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // BedOwner is written only when set; on load a missing key leaves the owner null, and the
        // mob removes itself on its next tick.
        if (this.bedOwner != null) {
            tag.m_128362_("BedOwner", this.bedOwner);
        }
        tag.m_128405_("LifeTicks", this.lifeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("BedOwner")) {
            this.bedOwner = tag.m_128342_("BedOwner");
        }
        // Restoring the age keeps a reloaded mob on its original lifetime instead of restarting
        // it.
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }
}
