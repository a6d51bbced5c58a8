/*
 * Drives a mob that watches one player from afar, crawl-runs at them once within a distance of 15,
 * and on contact calls m_6074_ on the player and m_146870_ on itself; it also calls m_146870_
 * after 2400 updates regardless. Each server-side update picks the player through getUsTarget,
 * turns to face them, and sets the two synched flags STALKING and CHASING. The animation
 * controller reads those flags to choose crawlrun, walk, stalk or idle. A target fixed by
 * setTargetPlayer is kept by UUID across save and load, and while it is set the mob never falls
 * back to the nearest player. Each chasing update also paves water underfoot and breaks boats
 * beside it.
 */
package com.example.donotjoin.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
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

public class UsEntity extends PathfinderMob implements GeoEntity {
    /**
     * Counts every m_8119_ call on both sides, because it is incremented before the f_46443_
     * check; at 2400 the entity calls m_146870_ and skips the rest of that update.
     */
    private int despawnTimer = 0;
    private static final int WATER_RADIUS = 1;
    private boolean crawling = false;
    /**
     * Set only by setTargetPlayer or by loading a TargetPlayer tag; when non-null it pins
     * targeting to that one player even while they are absent.
     */
    private UUID targetPlayerId;

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    /**
     * Both flags are synched data so the animation predicate sees the state m_8119_ sets; m_8097_
     * gives the defaults, stalking true and chasing false.
     */
    private static final EntityDataAccessor<Boolean> STALKING =
            SynchedEntityData.m_135353_(UsEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(UsEntity.class, EntityDataSerializers.f_135035_);

    public UsEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }


    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 80.0D)
                .m_22268_(Attributes.f_22281_, 10.0D);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {

        // Any source whose m_7639_() is a Player is refused with false before the superclass sees
        // it; every other source goes through unchanged.
        if (source.m_7639_() instanceof Player) {
            return false;
        }

        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STALKING, true);
        this.f_19804_.m_135372_(CHASING, false);
    }

    public void setTargetPlayer(Player player) {
        // The player must be non-null, since m_20148_ is called on it directly.
        this.targetPlayerId = player.m_20148_();
    }

    private Player getUsTarget() {
        // With a stored UUID on a ServerLevel, the player is looked up by UUID and returned only
        // if they share this level and isNoticeable passes; otherwise the result is null, with no
        // fallback. Only without a UUID does it take nearestPlayer within 80.
        if (targetPlayerId != null && m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(targetPlayerId);
            if (player != null && player.m_9236_() == m_9236_() && HorrorTargeting.isNoticeable(player)) {
                return player;
            }

            return null;
        }

        return HorrorTargeting.nearestPlayer(this, 80.0D);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key is written only when a target exists, and m_7378_ reads it only if present, so
        // an untargeted entity stays untargeted after reload.
        if (targetPlayerId != null) {
            tag.m_128362_("TargetPlayer", targetPlayerId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("TargetPlayer")) {
            targetPlayerId = tag.m_128342_("TargetPlayer");
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        despawnTimer++;

        if (despawnTimer >= 2400) {
            this.m_146870_();
            return;
        }

        if (m_9236_().f_46443_) return;

        Player player = getUsTarget();

        // A target that is not noticeable puts the entity back into the stalk state and stops
        // navigation without turning it.
        if (!HorrorTargeting.isNoticeable(player)) {

            this.f_19804_.m_135381_(STALKING, true);
            this.f_19804_.m_135381_(CHASING, false);

            this.m_21573_().m_26573_();
            return;
        }

        double distance = this.m_20270_(player);

        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();

        // atan2 gives the angle from +X toward +Z, shifted by 90. Example: a player straight along
        // +Z (dx 0, dz 1) gives 90 − 90 = 0; straight along +X gives 0 − 90 = −90.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;

        // Body, f_20885_ and f_20883_ all get the same yaw each update, so any twitch from an
        // earlier update is overwritten here.
        this.m_146922_(yaw);
        this.f_20885_ = yaw;
        this.f_20883_ = yaw;

        // Beyond 15 it stands still: target cleared, path stopped, and the first and third motion
        // components zeroed while f_82480_ of m_20184_() is passed through.
        if (distance > 15) {

            this.f_19804_.m_135381_(STALKING, true);
            this.f_19804_.m_135381_(CHASING, false);

            crawling = false;

            this.m_6710_(null);

            this.m_21573_().m_26573_();

            this.m_20334_(0, this.m_20184_().f_82480_, 0);

            return;
        }

        // Within 15 the flags flip to chasing and it re-paths to the player at speed modifier 1.75
        // on every update.
        this.f_19804_.m_135381_(STALKING, false);
        this.f_19804_.m_135381_(CHASING, true);

        this.m_21573_().m_5624_(player, 1.75D);

        // Occasional random head twitches
        if (this.f_19796_.m_188501_() < 0.01f) {

            // About 1 update in 100 nudges f_20885_ by 25 either way, on top of the yaw just set.
            float offset = this.f_19796_.m_188499_() ? 25f : -25f;

            this.f_20885_ += offset;
        }

        // A rarer 0.2% roll turns it by 90; both rolls can land in the same update, adding up to
        // 115.
        if (this.f_19796_.m_188501_() < 0.002f) {

            float turn = this.f_19796_.m_188499_() ? 90f : -90f;

            this.f_20885_ += turn;
        }

        this.m_20183_().m_121945_(this.m_6350_());

        // On this path CHASING was set true above, so crawling is always true here.
        crawling = this.f_19804_.m_135370_(CHASING);

        if (crawling) {
            System.out.println("[US] CRAWLRUN ACTIVE");
        }

        // At a distance of 2 or less, and only if canBeHurt allows it; there is no return after
        // this, so walkOnWater and breakNearbyBoats still run in the same update.
        if (distance <= 2.0 && HorrorTargeting.canBeHurt(player)) {
            player.m_6074_();

            this.m_146870_();
        }


        walkOnWater();
        breakNearbyBoats();
    }

    // Replaces water around the block below the entity with a solid block
    private void walkOnWater() {
        // Covers a 3×3 square (WATER_RADIUS 1 each way) one level under m_20183_(); each matching
        // block is replaced using flag 3.
        BlockPos below = m_20183_().m_7495_();

        for (BlockPos pos : BlockPos.m_121940_(
                below.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS),
                below.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {

            if (m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {

                m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
            }
        }
    }

    private void breakNearbyBoats() {
        // Searches entities in the bounding box grown by 1.5; each Boat found gets m_146870_, a
        // sound at its position, and one Items.f_42453_ dropped by this entity.
        for (Entity boatEntity : m_9236_().m_45933_(this, m_20191_().m_82400_(1.5))) {
            if (boatEntity instanceof Boat boat) {

                boat.m_146870_();

                m_9236_().m_5594_(null,
                        boat.m_20183_(),
                        SoundEvents.f_12601_,
                        m_5720_(), 1f, 0.8f);

                if (!m_9236_().f_46443_) {
                    this.m_19998_(Items.f_42453_);
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Order matters: CHASING wins over movement, and movement is checked before STALKING, so a
        // stalking entity that moves shows walk and stalk plays only when standing still.
        // Transition length is 0.
        controllers.add(
                new AnimationController<>(this,
                        "controller",
                        0,
                        state -> {

                            if (this.f_19804_.m_135370_(CHASING)) {
                                return state.setAndContinue(
                                        RawAnimation.begin().thenLoop("animation.us.crawlrun"));
                            }

                            if (state.isMoving()) {
                                return state.setAndContinue(
                                        RawAnimation.begin().thenLoop("animation.us.walk"));
                            }

                            if (this.f_19804_.m_135370_(STALKING)) {
                                return state.setAndContinue(
                                        RawAnimation.begin().thenLoop("animation.us.stalk"));
                            }

                            return state.setAndContinue(
                                    RawAnimation.begin().thenLoop("animation.us.idle"));
                        })
        );
    }

    @Override
    public AnimatableInstanceCache
    getAnimatableInstanceCache() {
        return cache;
    }
}
