/*
 * Drives a stalking figure that exists only in the TOLERANCE dimension and runs a three-state
 * machine (stalking, fleeing, chasing) each server tick. The state lives in synced entity data so
 * the client-side animation controller can pick idle, wave or run from it. While stalking it
 * stands still facing its player until that player comes within 9 blocks. It then commits, at
 * random, to fleeing to a distant safe surface or chasing and striking. A shared life counter and
 * a separate active counter remove it after fixed tick limits. The target UUID, state and both
 * counters survive saving.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModDimensions;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class StarMonolithEntity extends PathfinderMob implements GeoEntity {
    /**
     * Synced so the client's registerControllers sees state changes made on the server; holds one
     * of the three STATE_ values.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR_STATE =
            SynchedEntityData.m_135353_(StarMonolithEntity.class, EntityDataSerializers.f_135028_);

    private static final int STATE_STALKING = 0;
    private static final int STATE_FLEEING = 1;
    private static final int STATE_CHASING = 2;
    /**
     * 20 ticks × 60 × 3 = 3600 ticks. The life counter rises on every server tick with or without
     * a noticeable player, so the entity lives at most about three minutes.
     */
    private static final int STALK_LIFETIME_TICKS = 20 * 60 * 3;
    /**
     * 20 × 18 = 360 ticks, counted only after fleeing or chasing starts.
     */
    private static final int ACTIVE_LIFETIME_TICKS = 20 * 18;
    private static final double TRIGGER_DISTANCE = 9.0D;
    /**
     * A fleeing entity removes itself once its player is at least this far away, even before the
     * active limit.
     */
    private static final double FOG_DISAPPEAR_DISTANCE = 70.0D;
    private static final double FLEE_SPEED = 2.25D;
    private static final double CHASE_SPEED = 1.75D;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WAVE = RawAnimation.begin().thenLoop("wave");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Stored as a UUID rather than a reference so it can be saved and looked up again after the
     * player reconnects or reloads.
     */
    private UUID targetPlayerId;
    /**
     * Not saved; after loading it is null, and tickFleeing picks a new one on its first tick.
     */
    private BlockPos fleeTarget;
    private int lifeTicks;
    private int activeTicks;
    /**
     * Counts down between navigation requests. Not saved, so a loaded entity repaths at once.
     */
    private int repathTicks;

    public StarMonolithEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_274367_(2.0F);
        this.m_20340_(false);
    }

    /**
     * The 6.0 value is read back in tickChasing as the hit damage.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.58D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    public void setTargetPlayer(Player player) {
        this.targetPlayerId = player == null ? null : player.m_20148_();
    }

    public boolean isStalking() {
        return this.getBehaviorState() == STATE_STALKING;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BEHAVIOR_STATE, STATE_STALKING);
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Removes itself at once if it exists in any other dimension.
        if (this.m_9236_().m_46472_() != ModDimensions.TOLERANCE) {
            this.m_146870_();
            return;
        }

        Player player = this.getTargetPlayer();
        // With no usable player, which includes none being found, it stands still and only ages
        // toward the stalk limit.
        if (!HorrorTargeting.isNoticeable(player)) {
            this.m_21573_().m_26573_();
            this.lifeTicks++;
            if (this.lifeTicks >= STALK_LIFETIME_TICKS) {
                this.m_146870_();
            }
            return;
        }

        // Ticks still count here, so a chase or flee also ends if the three-minute total is
        // reached first.
        this.lifeTicks++;
        if (this.getBehaviorState() == STATE_STALKING) {
            this.tickStalking(player);
            return;
        }

        // Reached only in fleeing or chasing, which start with activeTicks reset to zero.
        this.activeTicks++;
        if (this.activeTicks >= ACTIVE_LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        if (this.getBehaviorState() == STATE_CHASING) {
            this.tickChasing(player);
        } else {
            this.tickFleeing(player);
        }
    }

    /**
     * Holds position while facing the player and decides once the player is within range. The same
     * tick that crosses the range also switches state.
     */
    private void tickStalking(Player player) {
        this.m_21573_().m_26573_();
        this.m_6858_(false);
        // Zeroes horizontal velocity but keeps vertical, so gravity still settles it on the
        // ground.
        this.m_20256_(this.m_20184_().m_82542_(0.0D, 1.0D, 0.0D));
        this.facePlayer(player);

        if (this.lifeTicks >= STALK_LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        if (this.m_20270_(player) > TRIGGER_DISTANCE) {
            return;
        }

        // About a 10% chance to chase; otherwise it flees.
        if (this.f_19796_.m_188501_() < 0.10F) {
            this.startChasing(player);
        } else {
            this.startFleeing(player);
        }
    }

    /**
     * Resetting repathTicks to zero makes the first tickFleeing call issue a path request straight
     * away.
     */
    private void startFleeing(Player player) {
        this.setBehaviorState(STATE_FLEEING);
        this.activeTicks = 0;
        this.repathTicks = 0;
        this.fleeTarget = this.findFleeTarget(player);
        this.m_6858_(true);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12474_, SoundSource.HOSTILE, 1.0F, 0.5F);
    }

    private void tickFleeing(Player player) {
        this.m_6858_(true);
        this.faceAwayFrom(player);

        if (this.m_20270_(player) >= FOG_DISAPPEAR_DISTANCE) {
            this.m_146870_();
            return;
        }

        // A new destination is picked when there is none, or once it is within 4 blocks of the
        // current one, so it keeps running until the distance or time limit ends the flee.
        if (this.fleeTarget == null || this.m_20183_().m_123314_(this.fleeTarget, 4.0D)) {
            this.fleeTarget = this.findFleeTarget(player);
        }

        // Repaths every 5 ticks instead of every tick to limit pathfinding work.
        if (--this.repathTicks <= 0) {
            this.repathTicks = 5;
            if (this.fleeTarget != null) {
                this.m_21573_().m_26519_(
                        this.fleeTarget.m_123341_() + 0.5D,
                        this.fleeTarget.m_123342_(),
                        this.fleeTarget.m_123343_() + 0.5D,
                        FLEE_SPEED
                );
            }
        }

        // When navigation has no path left, including when findFleeTarget returned null, it is
        // pushed straight away from the player at 0.75 blocks per tick horizontally, keeping its
        // vertical motion.
        if (this.m_21573_().m_26571_()) {
            Vec3 away = this.horizontalAwayFrom(player);
            this.m_20256_(away.m_82490_(0.75D).m_82520_(0.0D, this.m_20184_().f_82480_, 0.0D));
        }
    }

    private void startChasing(Player player) {
        this.setBehaviorState(STATE_CHASING);
        this.activeTicks = 0;
        this.repathTicks = 0;
        this.m_6858_(true);
        this.m_6710_(player);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 1.0F, 0.55F);
    }

    private void tickChasing(Player player) {
        this.m_6858_(true);
        this.facePlayer(player);
        this.m_6710_(player);

        // Repaths every 3 ticks so the path keeps up with a moving player.
        if (--this.repathTicks <= 0) {
            this.repathTicks = 3;
            this.m_21573_().m_5624_(player, CHASE_SPEED);
        }

        // Hits only within 2 blocks and on ticks where tickCount is a multiple of 10, so at most
        // two hits a second.
        if (this.m_20270_(player) <= 2.0D && this.f_19797_ % 10 == 0 && HorrorTargeting.canBeHurt(player)) {
            player.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
        }
    }

    /**
     * Prefers the remembered player if that player is online and in the same level. Otherwise it
     * adopts the nearest player within 128 blocks and remembers that player for later ticks.
     */
    private Player getTargetPlayer() {
        if (this.targetPlayerId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(this.targetPlayerId);
            if (player != null && player.m_9236_() == this.m_9236_()) {
                return player;
            }
        }

        Player nearest = HorrorTargeting.nearestPlayer(this, 128.0D);
        if (nearest != null) {
            this.setTargetPlayer(nearest);
        }
        return nearest;
    }

    /**
     * Tries up to 16 random points ahead in the away direction and returns the first with a
     * standable surface, or null if none qualify.
     */
    private BlockPos findFleeTarget(Player player) {
        Vec3 away = this.horizontalAwayFrom(player);

        for (int i = 0; i < 16; i++) {
            // nextInt(31) gives 0 to 30, so the distance is 42 to 72 blocks.
            double distance = 42.0D + this.f_19796_.m_188503_(31);
            // A Gaussian sideways offset, about 6 blocks for one standard deviation. It is applied
            // along (z, −x), which is perpendicular to the away vector; for away = (1, 0) the
            // point shifts only in −z.
            double sideDrift = this.f_19796_.m_188583_() * 6.0D;
            double x = this.m_20185_() + away.f_82479_ * distance + away.f_82481_ * sideDrift;
            double z = this.m_20189_() + away.f_82481_ * distance - away.f_82479_ * sideDrift;

            BlockPos pos = this.findSafeSurface(x, z);
            if (pos != null) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Uses the heightmap column that ignores leaves, then scans nine heights from 3 above down to
     * 5 below it, returning the highest standable one.
     */
    private BlockPos findSafeSurface(double x, double z) {
        int blockX = Mth.m_14107_(x);
        int blockZ = Mth.m_14107_(z);
        int surfaceY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);

        for (int yOffset = 3; yOffset >= -5; yOffset--) {
            BlockPos feet = new BlockPos(blockX, surfaceY + yOffset, blockZ);
            if (this.canStandAt(feet)) {
                return feet;
            }
        }

        return null;
    }

    // Solid block below and seven empty blocks of headroom.
    private boolean canStandAt(BlockPos feet) {
        // The block under the feet must have a non-empty collision shape; the loop below then
        // requires feet plus six blocks above (seven in all) to be empty.
        if (this.m_9236_().m_8055_(feet.m_7495_()).m_60812_(this.m_9236_(), feet.m_7495_()).m_83281_()) {
            return false;
        }
        for (int height = 0; height <= 6; height++) {
            BlockPos check = feet.m_6630_(height);
            if (!this.m_9236_().m_8055_(check).m_60812_(this.m_9236_(), check).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    private Vec3 horizontalAwayFrom(Player player) {
        Vec3 away = this.m_20182_().m_82546_(player.m_20182_());
        Vec3 horizontal = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
        // If the two are within 0.01 blocks horizontally, the direction is undefined, so a random
        // unit heading is used instead of normalizing a near-zero vector.
        if (horizontal.m_82556_() < 0.0001D) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            return new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
        }
        return horizontal.m_82541_();
    }

    private void facePlayer(Player player) {
        this.faceYaw(this.yawToward(player.m_20182_()));
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
    }

    private void faceAwayFrom(Player player) {
        this.faceYaw(this.yawToward(player.m_20182_()) + 180.0F);
    }

    /**
     * Converts the direction to the game's yaw convention. Example: target straight along +z gives
     * atan2(1, 0) = 90°, minus 90 gives 0.
     */
    private float yawToward(Vec3 target) {
        double dx = target.f_82479_ - this.m_20185_();
        double dz = target.f_82481_ - this.m_20189_();
        return (float)(Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
    }

    /**
     * Writes the current and previous-tick values of body and head yaw together, so the turn snaps
     * instead of being interpolated from the old heading.
     */
    private void faceYaw(float yaw) {
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.m_5616_(yaw);
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    private int getBehaviorState() {
        return this.f_19804_.m_135370_(BEHAVIOR_STATE);
    }

    private void setBehaviorState(int state) {
        this.f_19804_.m_135381_(BEHAVIOR_STATE, state);
    }

    /**
     * Rejects all damage, so it can only end through its own removal paths.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_6043_() {
    }

    /**
     * fleeTarget and repathTicks are left out; the fleeing logic rebuilds both.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.targetPlayerId != null) {
            tag.m_128362_("TargetPlayer", this.targetPlayerId);
        }
        tag.m_128405_("BehaviorState", this.getBehaviorState());
        tag.m_128405_("LifeTicks", this.lifeTicks);
        tag.m_128405_("ActiveTicks", this.activeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerId = tag.m_128342_("TargetPlayer");
        }
        // A missing key reads as 0, which is STATE_STALKING.
        this.setBehaviorState(tag.m_128451_("BehaviorState"));
        this.lifeTicks = tag.m_128451_("LifeTicks");
        this.activeTicks = tag.m_128451_("ActiveTicks");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Both active states play the running loop; stalking plays the wave.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (this.getBehaviorState() == STATE_CHASING || this.getBehaviorState() == STATE_FLEEING) {
                return state.setAndContinue(RUN);
            }
            if (this.isStalking()) {
                return state.setAndContinue(WAVE);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        return this.f_19797_;
    }
}
