/*
 * Drives a GeckoLib mob whose state lives in the synched FLEEING flag: a watching state, and a
 * fleeing state that ends only through m_146870_. Each tick where m_9236_().f_46443_ is false
 * picks the nearest noticeable player. While watching, it stares, plays an idle sound on a
 * schedule and runs the distance and sight test; startFleeing is also reached when a player
 * damages it. While fleeing, fleeFromPlayer re-plans a target through findHideSpot, which falls
 * back to findOpenSpotAway, and paths there or moves straight away. It counts hiddenTicks and
 * fleeTicks toward m_146870_. The animation controller reads FLEEING and the motion to choose
 * walk, run or idle loops.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Stares at the nearest noticeable player. Once that player is within 18 blocks, or within 40 with
 * m_142582_ true, it flees for good. FLEEING is never set back to false, and m_146870_ ends the
 * flight.
 */
public class OutCastEntity extends PathfinderMob implements GeoEntity {
    /**
     * Compared as 40 * 40 = 1600 against m_20280_, and only counts together with m_142582_.
     */
    private static final double NOTICE_DISTANCE = 40.0D;
    /**
     * Compared as 18 * 18 = 324; inside this no sight test is needed.
     */
    private static final double PANIC_DISTANCE = 18.0D;
    private static final double HIDE_WALK_SPEED = 0.72D;
    /**
     * Magnitude set straight onto the horizontal motion on each tick that has no hide target.
     */
    private static final double DIRECT_WALK_SPEED = 0.16D;
    /**
     * Counts consecutive fleeing ticks where m_142582_ is false or no player is left to flee
     * from. Any tick where it is true resets the count.
     */
    private static final int HIDDEN_DESPAWN_TICKS = 35;
    /**
     * When fleeTicks reaches this, m_146870_ runs even if the player still has sight.
     */
    private static final int MAX_FLEE_TICKS = 360;

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Read both by the tick logic and by the animation controller; m_8097_ gives it a false
     * default.
     */
    private static final EntityDataAccessor<Boolean> FLEEING =
            SynchedEntityData.m_135353_(OutCastEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Target of the path call; null when both searches failed, which switches fleeFromPlayer to
     * walkDirectlyAway.
     */
    private BlockPos hideTarget;
    /**
     * Shared by the no-player branch of m_8119_ and by fleeFromPlayer; reset only by startFleeing
     * and by a fleeing tick where m_142582_ is true.
     */
    private int hiddenTicks;
    private int fleeTicks;

    public OutCastEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_21530_();
        m_274367_(1.25F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered after super so FLEEING exists before the tick or the controller reads it.
        f_19804_.m_135372_(FLEEING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, 100.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) {
            return;
        }

        Player player = findNearestPlayer();
        if (player == null || player.m_21224_()) {
            // The path is stopped before the FLEEING check, so a watching mob halts too.
            m_21573_().m_26573_();
            // With no player left to flee from, the flight counts as hidden, so it still ends.
            if (f_19804_.m_135370_(FLEEING) && ++hiddenTicks >= HIDDEN_DESPAWN_TICKS) {
                this.m_146870_();
            }
            return;
        }

        if (!f_19804_.m_135370_(FLEEING)) {
            stareAtPlayer(player);

            // Keyed on f_19797_, so the idle sound plays on one tick in 120 while watching, at
            // pitch 0.8 plus 0.4 times m_188501_().
            if (f_19797_ % 120 == 0) {
                m_9236_().m_5594_(null, m_20183_(), ModSounds.OUTCAST_IDLE.get(), m_5720_(), 0.8F, 0.8F + f_19796_.m_188501_() * 0.4F);
            }

            // Example: m_20280_ of 400 is past 324 but under 1600, so flight starts only if
            // m_142582_ is true; at 2000 this branch never starts it.
            double distance = m_20280_(player);
            boolean canSee = distance <= NOTICE_DISTANCE * NOTICE_DISTANCE && player.m_142582_(this);

            if (distance <= PANIC_DISTANCE * PANIC_DISTANCE || canSee) {
                startFleeing(player);
            }
            return;
        }

        fleeFromPlayer(player);
    }

    /**
     * Also called from m_6469_ while already fleeing, so each player hit resets both counters,
     * picks a new hideTarget and replays the chase sound, which lengthens the flight.
     */
    private void startFleeing(Player player) {
        f_19804_.m_135381_(FLEEING, true);
        fleeTicks = 0;
        hiddenTicks = 0;
        hideTarget = findHideSpot(player);
        m_6858_(false);
        m_9236_().m_5594_(null, m_20183_(), ModSounds.OUTCAST_CHASE.get(), m_5720_(), 1.0F, 1.15F);
    }

    private void fleeFromPlayer(Player player) {
        fleeTicks++;
        faceAwayFrom(player);
        m_6858_(false);

        // Re-plans when there is no target, once every 20 ticks of f_19797_, or on coming within
        // 2.0 of the target's center column; this bounds how often the large ring search runs.
        if (hideTarget == null || f_19797_ % 20 == 0 || isCloseTo(hideTarget, 2.0D)) {
            hideTarget = findHideSpot(player);
        }

        if (hideTarget != null) {
            // The +0.5 offsets aim at the middle of the block column; y is the feet level the
            // search returned.
            m_21573_().m_26519_(hideTarget.m_123341_() + 0.5D, hideTarget.m_123342_(), hideTarget.m_123343_() + 0.5D, HIDE_WALK_SPEED);
        } else {
            walkDirectlyAway(player);
        }

        // Vanish once the player has lost sight for long enough
        if (!player.m_142582_(this)) {
            hiddenTicks++;
            if (hiddenTicks >= HIDDEN_DESPAWN_TICKS) {
                this.m_146870_();
            }
        } else {
            hiddenTicks = 0;
        }

        if (fleeTicks >= MAX_FLEE_TICKS) {
            this.m_146870_();
        }
    }

    // Searches growing rings for a solid block to stand behind, out of the player's sight
    private BlockPos findHideSpot(Player player) {
        BlockPos start = m_20183_();

        // Ring r holds 8r cells (radius 2 has 16), so nearer rings are tried first and the first
        // match wins; radii 2 to 22 total 2016 cells, each over 7 vertical offsets.
        for (int radius = 2; radius <= 22; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // The interior was covered by smaller radii; cells with both offsets within 1,
                    // including the start column, are never examined.
                    boolean onRing = Math.abs(x) == radius || Math.abs(z) == radius;
                    if (!onRing) continue;

                    for (int y = -2; y <= 4; y++) {
                        BlockPos blockBase = start.m_7918_(x, y, z);
                        if (!isSolidBlock(blockBase)) continue;

                        // Stepping one block along the dominant axis away from the player puts the
                        // candidate on the far side of the solid block.
                        Direction awayFromPlayer = directionAwayFromPlayer(blockBase, player);
                        BlockPos behindBlock = blockBase.m_121945_(awayFromPlayer);

                        // Scans from 2 above down to 3 below, so higher spots win; a spot must be
                        // standable and have a block on the line from the player's eyes.
                        for (int fallOrRise = 2; fallOrRise >= -3; fallOrRise--) {
                            BlockPos feet = behindBlock.m_7918_(0, fallOrRise, 0);
                            if (isSafeStand(feet) && hasBlockBetween(player, feet)) {
                                return feet.m_7949_();
                            }
                        }
                    }
                }
            }
        }

        // Reached only when no ring cell qualifies; the fallback can itself return null.
        return findOpenSpotAway(player);
    }

    private BlockPos findOpenSpotAway(Player player) {
        Vec3 away = m_20182_().m_82546_(player.m_20182_());
        // Only the horizontal offset is kept, so a height difference does not tilt the direction.
        away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);

        // When the two positions nearly coincide in x and z, m_188500_() - 0.5 on each axis
        // supplies a random direction instead.
        if (away.m_82556_() < 0.001D) {
            away = new Vec3(f_19796_.m_188500_() - 0.5D, 0.0D, f_19796_.m_188500_() - 0.5D);
        }

        Vec3 target = m_20182_().m_82549_(away.m_82541_().m_82490_(20.0D));
        // The column keeps the mob's own block y; floor maps -0.3 to block -1 rather than 0.
        BlockPos base = new BlockPos((int) Math.floor(target.f_82479_), m_20183_().m_123342_(), (int) Math.floor(target.f_82481_));

        // Returns the first isSafeStand from 5 above down to 8 below, or null if all 14 fail.
        for (int y = 5; y >= -8; y--) {
            BlockPos feet = base.m_7918_(0, y, 0);
            if (isSafeStand(feet)) {
                return feet.m_7949_();
            }
        }

        return null;
    }

    private void walkDirectlyAway(Player player) {
        Vec3 away = m_20182_().m_82546_(player.m_20182_());
        away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);

        // Unlike findOpenSpotAway there is no random fallback, so when the positions coincide
        // horizontally the motion is left unchanged.
        if (away.m_82556_() < 0.001D) return;

        Vec3 movement = away.m_82541_().m_82490_(DIRECT_WALK_SPEED);
        // Only the first and third components are replaced; the middle component of m_20184_()
        // carries over.
        m_20334_(movement.f_82479_, m_20184_().f_82480_, movement.f_82481_);
    }

    private boolean hasBlockBetween(Player player, BlockPos feet) {
        Vec3 eye = player.m_146892_();
        // Aims 0.65 above Vec3.m_82512_(feet).
        Vec3 target = Vec3.m_82512_(feet).m_82520_(0.0D, 0.65D, 0.0D);

        HitResult result = m_9236_().m_45547_(new ClipContext(
                eye,
                target,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        return result.m_6662_() == HitResult.Type.BLOCK;
    }

    private boolean isSolidBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        // Solid means failing m_60795_ and having a m_60812_ shape that fails m_83281_; isPassable
        // is that shape test alone.
        return !state.m_60795_() && !state.m_60812_(m_9236_(), pos).m_83281_();
    }

    private boolean isSafeStand(BlockPos feet) {
        // Needs a solid block below, passable feet and head blocks, and m_76178_ true for the
        // m_6425_ state at both: a two-block clearance.
        return isSolidBlock(feet.m_7495_())
                && isPassable(feet)
                && isPassable(feet.m_7494_())
                && m_9236_().m_6425_(feet).m_76178_()
                && m_9236_().m_6425_(feet.m_7494_()).m_76178_();
    }

    private boolean isPassable(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        return state.m_60812_(m_9236_(), pos).m_83281_();
    }

    private Direction directionAwayFromPlayer(BlockPos blockBase, Player player) {
        double xDiff = blockBase.m_123341_() + 0.5D - player.m_20185_();
        double zDiff = blockBase.m_123343_() + 0.5D - player.m_20189_();

        // Picks the dominant horizontal axis from the player to the block center, with ties going
        // to the z axis; xDiff 3 and zDiff -1 give EAST, and both zero give SOUTH.
        if (Math.abs(xDiff) > Math.abs(zDiff)) {
            return xDiff >= 0.0D ? Direction.EAST : Direction.WEST;
        }

        return zDiff >= 0.0D ? Direction.SOUTH : Direction.NORTH;
    }

    private Player findNearestPlayer() {
        Player closest = null;
        // Only players passing HorrorTargeting.isNoticeable count; an m_20280_ of 10000 or more is
        // never chosen, and on equal values the first in m_6907_() order stays.
        double best = 10000.0D;

        for (Player player : m_9236_().m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) continue;

            double distance = m_20280_(player);
            if (distance < best) {
                best = distance;
                closest = player;
            }
        }

        return closest;
    }

    private void stareAtPlayer(Player player) {
        double x = player.m_20185_() - m_20185_();
        double z = player.m_20189_() - m_20189_();
        // A player straight along +z (x 0, z 5) gives atan2 90 and yaw 0.
        float targetYaw = (float) (Math.atan2(z, x) * 180.0D / Math.PI) - 90.0F;
        f_20885_ = targetYaw;
        // The head field jumps straight to the target, while f_20883_ turns by at most 0.5 degrees
        // per tick through m_21376_ and lags far behind.
        f_20883_ = m_21376_(f_20883_, targetYaw, 0.5F);

        // Occasional head twitch
        if (f_19796_.m_188503_(35) == 0) {
            // The next watching tick sets f_20885_ back to targetYaw, so a twitch shows for one
            // tick.
            f_20885_ += f_19796_.m_188503_(60) - 30;
        }
    }

    private void faceAwayFrom(Player player) {
        // Offsets run from player to mob, the reverse of stareAtPlayer, so the yaw points away;
        // m_146908_ turns by at most 10 degrees per tick, and body and head copy it.
        double x = m_20185_() - player.m_20185_();
        double z = m_20189_() - player.m_20189_();
        float targetYaw = (float) (Math.atan2(z, x) * 180.0D / Math.PI) - 90.0F;
        m_146922_(m_21376_(m_146908_(), targetYaw, 10.0F));
        f_20883_ = m_146908_();
        f_20885_ = m_146908_();
    }

    private boolean isCloseTo(BlockPos pos, double distance) {
        double dx = m_20185_() - (pos.m_123341_() + 0.5D);
        double dy = m_20186_() - pos.m_123342_();
        double dz = m_20189_() - (pos.m_123343_() + 0.5D);
        // Compares squares, so 2.0 becomes a bound of 4.0; dx and dz are measured to the block
        // center and dy to the block's bottom.
        return dx * dx + dy * dy + dz * dz <= distance * distance;
    }

    /**
     * Wraps the difference into [-180, 180) so the turn takes the short way, then clamps it;
     * current 170 and target -170 give -340, which wraps to 20, and with 0.5 the result is 170.5.
     */
    private float m_21376_(float current, float target, float maxIncrease) {
        float delta = target - current;

        while (delta < -180.0F) delta += 360.0F;
        while (delta >= 180.0F) delta -= 360.0F;

        if (delta > maxIncrease) delta = maxIncrease;
        if (delta < -maxIncrease) delta = -maxIncrease;

        return current + delta;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Player damage starts or restarts the flight and returns false without reaching super;
        // other sources get the normal handling.
        if (source.m_7639_() instanceof Player player) {
            startFleeing(player);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        return false;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Plays only where f_46443_ is false, at pitch 0.9 plus 0.2 times m_188501_().
        if (!m_9236_().f_46443_) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.OUTCAST_SPAWN.get(), m_5720_(), 1.0F, 0.9F + f_19796_.m_188501_() * 0.2F);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<OutCastEntity>(this, "controller", 4, state -> {
                    // While FLEEING and moving, walk is chosen before the speed test, so run is
                    // reached only when FLEEING is false or isMoving() is false.
                    if (f_19804_.m_135370_(FLEEING) && state.isMoving()) {
                        return state.setAndContinue(RawAnimation.begin().thenLoop("walk"));
                    }

                    double speedSqr = m_20184_().m_165924_();
                    // An m_165924_ of the motion above 0.22 selects run; the controller blends
                    // loop changes over 4 ticks.
                    if (speedSqr > 0.22D) {
                        return state.setAndContinue(RawAnimation.begin().thenLoop("run"));
                    }

                    if (state.isMoving()) {
                        return state.setAndContinue(RawAnimation.begin().thenLoop("walk"));
                    }

                    return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        // Returns f_19797_, the counter also used for the 120-tick and 20-tick schedules.
        return f_19797_;
    }
}
