/*
 * Runs a short-lived chaser that wakes on even server ticks, waits motionless until its target
 * goal has a target, then paths after the nearest player. While chasing it plays a loud sound loop
 * and sends an image overlay packet to that player on separate cooldowns. On reaching a hurtable
 * player it removes itself and drops that player's connection with a message. A synced CHASING
 * flag tells the client animation controller which loop to play.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SystemImagePacket;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class SystemEntity extends PathfinderMob implements GeoAnimatable {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Synced so the client-side controller in registerControllers can switch to the chase
     * animation.
     */
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(SystemEntity.class, EntityDataSerializers.f_135035_);
    private int repath = 0;
    /**
     * Refreshed only every 10 counted ticks, so between refreshes it may refer to a player who has
     * since moved away.
     */
    private Player cachedPlayer;
    private int playerRefresh = 0;

    /**
     * All counters below advance only on even ticks with a player present, so each counted unit is
     * two game ticks.
     */
    private int lifeTicks = 0;
    private int chaseSoundCooldown = 0;
    private int imageCooldown = 0;

    /**
     * 120 counted ticks, about 240 game ticks, or 12 seconds of having a player nearby.
     */
    private static final int MAX_LIFE = 20 * 6;

    public SystemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CHASING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 20.0D);
    }

    @Override
    protected void m_8099_() {
        // The float goal is registered before the target goal; the target goal's result is read
        // back through the CHASING check below.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Skipping odd ticks halves the work and doubles every cooldown's real duration.
        if (this.f_19797_ % 2 != 0) return;
        if (this.m_9236_().f_46443_) return;

        // The post-decrement means the first tick refreshes at once, then again every 11 counted
        // ticks.
        if (playerRefresh-- <= 0) {
            cachedPlayer = HorrorTargeting.nearestPlayer(this, 64.0D);
            playerRefresh = 10;
        }

        Player player = cachedPlayer;
        if (player == null) return;

        this.m_21563_().m_24960_(player, 180.0F, 180.0F);

        // ── LIFETIME COUNTER ──
        lifeTicks++;
        if (lifeTicks >= MAX_LIFE) {
            // silent despawn
            this.m_146870_();
            return;
        }

        // Until a target exists it stands frozen; the flag it sets is read on the next counted
        // tick.
        if (!this.f_19804_.m_135370_(CHASING)) {
            this.m_20256_(Vec3.f_82478_);
            this.m_21573_().m_26573_();
            this.m_21391_(player, 180.0F, 180.0F);
            // Its target goal picks a player it sees within the 64-block follow range; the chase
            // starts then.
            this.f_19804_.m_135381_(CHASING, this.m_5448_() != null);
            return;
        }

        // ── CHASE SOUND LOOP (every 240 counted ticks) ──
        if (chaseSoundCooldown-- <= 0) {
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    ModSounds.SYSTEM_CHASE.get(),
                    SoundSource.HOSTILE,
                    2.5F,
                    1.0F
            );
            chaseSoundCooldown = 20 * 12;
        }

        // ── IMAGE OVERLAY (every 60 counted ticks) ──
        if (imageCooldown-- <= 0) {
            if (player instanceof ServerPlayer sp) {
                ModNetwork.sendToPlayer(new SystemImagePacket(), sp);
            }
            imageCooldown = 20 * 3;
        }

        if (repath-- <= 0) {
            this.m_21573_().m_5624_(player, 1.6D);
            repath = 5;
        }

        this.m_21391_(player, 180.0F, 180.0F);

        if (this.m_20270_(player) < 2.2F &&
                HorrorTargeting.canBeHurt(player)) {
            // Removal comes first, so the entity is gone before the player is disconnected. The
            // player's fire is cleared, their motion zeroed and invulnerability time set to 100
            // ticks.
            if (player instanceof ServerPlayer sp) {
                this.m_21573_().m_26573_();
                this.m_146870_();

                this.cachedPlayer = null;
                sp.m_20095_();
                sp.m_20256_(Vec3.f_82478_);
                sp.f_19802_ = 100;
                sp.f_8906_.m_9942_(
                        Component.m_237113_("Soon It will be ours now!")
                );
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Player-caused damage is ignored; any other source goes through normal handling.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Drops the player reference so a removed entity holds no link to it.
        this.cachedPlayer = null;
        super.m_142687_(reason);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // An 8-tick transition blends between loops; chasing takes precedence over walking.
        controllers.add(new AnimationController<>(this, "controller", 8, state -> {
            boolean moving = state.isMoving();

            if (this.f_19804_.m_135370_(CHASING)) {
                state.setAnimation(RawAnimation.begin().thenLoop("animation.system.chase"));
                return PlayState.CONTINUE;
            }
            if (moving) {
                state.setAnimation(RawAnimation.begin().thenLoop("animation.system.walk"));
                return PlayState.CONTINUE;
            }
            state.setAnimation(RawAnimation.begin().thenLoop("animation.system.idle"));
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    @Override public double getTick(Object o) { return this.f_19797_; }
}
