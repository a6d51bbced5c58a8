package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * The Iris - An entity that walks over water and chases players
 * 
 * Behavior:
 * - Replaces water beneath it with solid blocks so it can cross
 * - Follows and chases nearby players
 * - Breaks boats it touches
 * - Deals significant damage when hitting players
 * - Has unique sounds (idle, spawn, chase/aggro)
 * - Despawns after a while
 */
public class TheIrisEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private int lifeTicks = 0;

    /**
     * A radius of 1 covers a 3x3 square on the layer of the block below.
     */
    private static final int WATER_RADIUS = 1;
    /**
     * Counted in logic steps (every second tick): 60 steps is 120 ticks, six seconds.
     */
    private int chaseSoundCooldown = 0;

    public TheIrisEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Defines entity attributes - high health, speed, and attack damage
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 9999.0) // Very high health
            .m_22268_(Attributes.f_22279_, 0.35)    // Slow-moderate speed
            .m_22268_(Attributes.f_22277_, 50.0)    // Long follow range
            .m_22268_(Attributes.f_22281_, 6.0);    // High attack damage
    }

    /**
     * Configure AI goals
     */
    @Override
    protected void m_8099_() {
        // High priority: attack players
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, false));
        
        // Secondary: look at players
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        
        // Target nearest player
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Cannot be damaged by players - only by other entities
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) {
            return false; // Players cannot damage The Iris
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Server only, so the spawn sound plays once rather than once per side.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                ModSounds.IRIS_SPAWN.get(),
                this.m_5720_(),
                1.0f,
                1.0f
            );
        }
    }

    /**
     * Play idle sound
     */
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.IRIS_IDLE.get();
    }

    /**
     * Ticks between ambient sounds
     */
    @Override
    public int m_8100_() {
        return 80;
    }

    /**
     * Main tick logic
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only run logic every 2 ticks
        if (this.f_19797_ % 2 != 0) {
            return;
        }

        if (this.m_9236_().f_46443_){
            return; // Client-side: skip
        }

        // Increment lifetime (counted every other tick)
        lifeTicks++;

        // Despawn once the lifetime counter reaches 1200
        if (lifeTicks >= 1200) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                ModSounds.IRIS_IDLE.get(),
                this.m_5720_(),
                1.0f,
                0.5f
            );
            this.m_146870_(); // Remove entity
            return;
        }

        // Find nearest valid player
        Player player = HorrorTargeting.nearestPlayer(this, 30.0);

        // With nobody within 30 blocks, water replacement and boat breaking are skipped as well.
        if (player == null){
            return;
        }

        // Auto-target player
        this.m_6710_(player);
        this.m_21561_(true);

        // Chase behavior
        double dist = this.m_20270_(player);
        // The chase sound needs both a distance of 15 or less and this player as the current
        // target.
        if (dist <= 15.0 && this.m_5448_() == player) {
            // Only play chase sound periodically
            if (--this.chaseSoundCooldown <= 0){
                float pitch = 0.85f + this.f_19796_.m_188501_() * 0.25f;

                this.m_9236_().m_5594_(null, this.m_20183_(),
                    ModSounds.IRIS_CHASE.get(),
                    this.m_5720_(),
                    1.4f,
                    pitch
                );

                this.chaseSoundCooldown = 60; // Cooldown in logic steps between chase sounds
            }
        } else {
            this.chaseSoundCooldown = 0;
        }

        // Environment interaction
        this.walkOnWater();
        this.breakNearbyBoats();
    }

    /**
     * Players that cannot be hurt are not attacked
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof Player player && !HorrorTargeting.canBeHurt(player)) {
            return false;
        }
        return super.m_7327_(target);
    }

    /**
     * Walk on water surface - replaces water below with a solid block
     */
    private void walkOnWater() {
        BlockPos below = this.m_20183_().m_7495_();

        // Replace water blocks around the entity
        for (BlockPos pos : BlockPos.m_121940_(
            below.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS),
            below.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {

            if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                this.m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
            }
        }
    }

    /**
     * Destroy nearby boats
     */
    private void breakNearbyBoats() {
        // Each boat within the box grown by 1.5 is removed and one boat item is dropped in its
        // place.
        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5))) {
            if (entity instanceof Boat boat) {
                // Destroy boat
                boat.m_146870_();

                // Play destruction sound
                this.m_9236_().m_5594_(null, boat.m_20183_(),
                    SoundEvents.f_12601_,
                    this.m_5720_(),
                    1.0f,
                    0.8f
                );

                // Drop boat item
                if (!this.m_9236_().f_46443_){
                    this.m_19998_(Items.f_42453_);
                }
            }
        }
    }

    /**
     * GeckoLib animation registration
     * Plays run, walk or idle animation depending on movement
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
            new AnimationController<>(this, "controller", 3, state -> {
                double speed = this.m_20184_().m_165924_();

                // Checked before isMoving, so fast horizontal motion always plays run. Otherwise
                // walk plays while moving, else idle.
                if (speed > 0.35) {
                    return state.setAndContinue(
                        RawAnimation.begin().thenLoop("run")
                    );
                }

                if (state.isMoving()) {
                    return state.setAndContinue(
                        RawAnimation.begin().thenLoop("walk")
                    );
                }

                return state.setAndContinue(
                    RawAnimation.begin().thenLoop("idle")
                );
            })
        );
    }

    /**
     * Required by GeoEntity interface
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Animation event data provider
     */
    public double getTick(Object entity) {
        // The argument is ignored.
        return this.f_19797_;
    }
}
