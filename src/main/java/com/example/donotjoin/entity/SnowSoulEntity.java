/*
 * A pathfinding mob that follows the nearest player within 64 blocks who passes
 * HorrorTargeting.isNoticeable, turns toward them, and walks to a standing spot on the far side of
 * a cover block from that player. The stalking logic in tickBuildingStalking runs only on a
 * ServerLevel. It samples random points 10 to 38 blocks around the player, scans each point's
 * columns for a cover block, then steps 2 to 5 blocks past that block, away from the player, to
 * find a surface it can stand on. It prefers spots where the line from the player's eyes crosses
 * cover. hideSpot and hideRefreshTicks carry the chosen spot between ticks. Once it has arrived,
 * it may place up to four sets of remains, paced by remainsCooldown.
 */
package com.example.donotjoin.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class SnowSoulEntity extends PathfinderMob {
    /**
     * Used both as an attribute value in createAttributes and as the search radius in
     * findStalkTarget, where it is compared squared (4096).
     */
    private static final double PLAYER_SEARCH_RANGE = 64.0D;
    private static final double MIN_HIDE_DISTANCE = 10.0D;
    /**
     * Hide attempts are sampled uniformly in distance between MIN_HIDE_DISTANCE and this value
     * from the player.
     */
    private static final double MAX_HIDE_DISTANCE = 38.0D;
    /**
     * A player closer than this forces shouldFindNewHideSpot to pick another spot.
     */
    private static final double TOO_CLOSE_DISTANCE = 7.0D;
    /**
     * Compared squared (3.24) against the squared distance to the spot's block centre, so arriving
     * within about 1.8 blocks counts as reached.
     */
    private static final double HIDE_REACHED_DISTANCE = 1.8D;
    /**
     * A random 0 to 59 extra ticks are added when a spot is chosen, which gives refresh intervals
     * of 120 to 179 ticks.
     */
    private static final int HIDE_REFRESH_TICKS = 120;
    private static final int REMAINS_COOLDOWN_TICKS = 360;
    /**
     * remainsPlaced is never reset, so this cap holds for the lifetime of this instance.
     */
    private static final int MAX_REMAINS = 4;

    /**
     * Null means no spot. It is cleared whenever no target is found, and kept when a new search
     * fails.
     */
    private BlockPos hideSpot;
    /**
     * Decremented only inside shouldFindNewHideSpot, and only while hideSpot is non-null.
     */
    private int hideRefreshTicks;
    /**
     * Decremented once per stalking tick before the target check, so it also runs down while no
     * player is around.
     */
    private int remainsCooldown;
    private int remainsPlaced;

    public SnowSoulEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(null);
        this.m_20340_(false);
        this.m_21530_();
        this.m_274367_(1.0F);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.45D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    /**
     * The third value reuses PLAYER_SEARCH_RANGE, which keeps it in step with the radius in
     * findStalkTarget.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 28.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22277_, PLAYER_SEARCH_RANGE)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22278_, 0.25D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // When the level's f_46443_ flag is set, only the super behaviour runs.
        // tickBuildingStalking also requires a ServerLevel.
        if (this.m_9236_().f_46443_) {
            return;
        }

        this.tickBuildingStalking();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Emits four particles one block above the mob every fourth tick (f_19797_ % 4), spread
        // 0.22, 0.45 and 0.22 on the three axes with speed 0.01.
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 4 == 0) {
            serverLevel.m_8767_(
                    ParticleTypes.f_175821_,
                    this.m_20185_(),
                    this.m_20186_() + 1.0D,
                    this.m_20189_(),
                    4,
                    0.22D,
                    0.45D,
                    0.22D,
                    0.01D
            );
        }
    }

    /**
     * Each tick runs these steps in order: cool down, pick a target, face it, refresh the hide
     * spot if needed, walk to the spot or hold it, then try a melee hit.
     */
    private void tickBuildingStalking() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (this.remainsCooldown > 0) {
            this.remainsCooldown--;
        }

        Player target = findStalkTarget();
        // Losing every target clears the spot and timer, so the next target starts a fresh search
        // instead of reusing a stale spot.
        if (target == null) {
            this.hideSpot = null;
            this.hideRefreshTicks = 0;
            return;
        }

        facePlayer(target);

        if (shouldFindNewHideSpot(target)) {
            BlockPos nextHideSpot = findBuildingHideSpot(serverLevel, target);
            if (nextHideSpot != null) {
                this.hideSpot = nextHideSpot;
                // For example, a random 37 gives 120 + 37 = 157 ticks before a forced refresh.
                this.hideRefreshTicks = HIDE_REFRESH_TICKS + this.f_19796_.m_188503_(60);
            }
        }

        if (this.hideSpot == null) {
            return;
        }

        // Measures to the block's horizontal centre at the spot's y, which is the feet position
        // returned by findSafeSurface.
        double hideDistanceSqr = this.m_20275_(this.hideSpot.m_123341_() + 0.5D, this.hideSpot.m_123342_(), this.hideSpot.m_123343_() + 0.5D);
        if (hideDistanceSqr > HIDE_REACHED_DISTANCE * HIDE_REACHED_DISTANCE) {
            this.m_21573_().m_26519_(this.hideSpot.m_123341_() + 0.5D, this.hideSpot.m_123342_(), this.hideSpot.m_123343_() + 0.5D, 0.95D);
        } else {
            this.m_21573_().m_26573_();
            // Zeroes horizontal velocity but keeps the vertical part, so the mob stays put without
            // stopping a fall.
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            facePlayer(target);
            // Remains are attempted only while the mob is standing at its hide spot.
            maybePlaceFrozenRemains(serverLevel, this.hideSpot);
        }

        // The melee check is independent of hiding. It fires at most once per 20 ticks, when the
        // target is within 1.45 blocks, and goes through the m_7327_ override below.
        if (this.m_20270_(target) <= 1.45D && this.f_19797_ % 20 == 0) {
            this.m_7327_(target);
        }
    }

    /**
     * The checks run in order, and the timer decrement is a side effect of the second check. A
     * refresh is needed when there is no spot, the timer expires, the player comes within 7
     * blocks, or the spot can no longer be stood on.
     */
    private boolean shouldFindNewHideSpot(Player target) {
        if (this.hideSpot == null) {
            return true;
        }

        if (--this.hideRefreshTicks <= 0) {
            return true;
        }

        if (this.m_20270_(target) < TOO_CLOSE_DISTANCE) {
            return true;
        }

        return !canStandAt(this.hideSpot);
    }

    /**
     * Distances are compared squared, starting from 64 squared, so players beyond 64 blocks are
     * ignored. Because of the strict less-than, the first player in list order wins a tie. Returns
     * null when no player qualifies.
     */
    private Player findStalkTarget() {
        Player nearest = null;
        double bestDistance = PLAYER_SEARCH_RANGE * PLAYER_SEARCH_RANGE;

        for (Player player : this.m_9236_().m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) {
                continue;
            }

            double distance = this.m_20280_(player);
            if (distance < bestDistance) {
                bestDistance = distance;
                nearest = player;
            }
        }

        return nearest;
    }

    /**
     * Makes up to 72 random attempts. It returns the first candidate with cover on the sight line,
     * otherwise the first candidate found at all, or null if every attempt failed. For example, a
     * distance roll of 0.5 gives 10 + 0.5 * 28 = 24 blocks.
     */
    private BlockPos findBuildingHideSpot(ServerLevel level, Player target) {
        BlockPos fallback = null;

        for (int attempt = 0; attempt < 72; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = MIN_HIDE_DISTANCE + this.f_19796_.m_188500_() * (MAX_HIDE_DISTANCE - MIN_HIDE_DISTANCE);
            int x = Mth.m_14107_(target.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(target.m_20189_() + Math.sin(angle) * distance);

            BlockPos coverPos = findBuildingBlockNear(level, x, z);
            if (coverPos == null) {
                continue;
            }

            BlockPos candidate = findHideSpotBehindBuilding(level, target, coverPos);
            if (candidate == null) {
                continue;
            }

            if (hasBuildingCoverBetween(target, candidate)) {
                return candidate;
            }

            if (fallback == null) {
                fallback = candidate;
            }
        }

        return fallback;
    }

    /**
     * Scans a 9 by 9 grid of columns around the point, x-major. Each column is scanned top-down
     * from 8 above its heightmap top to 72 below it, clamped at the level's m_141937_. The first
     * cover block hit is returned, which is the highest one in the first matching column.
     */
    private BlockPos findBuildingBlockNear(ServerLevel level, int centerX, int centerZ) {
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                int x = centerX + dx;
                int z = centerZ + dz;
                int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                int minY = Math.max(level.m_141937_(), topY - 72);

                for (int y = topY + 8; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (isBuildingCoverBlock(level.m_8055_(pos))) {
                        return pos;
                    }
                }
            }
        }

        return null;
    }

    private BlockPos findHideSpotBehindBuilding(ServerLevel level, Player target, BlockPos coverPos) {
        Vec3 coverCenter = Vec3.m_82512_(coverPos);
        Vec3 awayFromTarget = coverCenter.m_82546_(target.m_20182_());
        Vec3 horizontalAway = new Vec3(awayFromTarget.f_82479_, 0.0D, awayFromTarget.f_82481_);
        // When the player is directly above or below the cover block, no horizontal direction
        // exists, so the search gives up for this block.
        if (horizontalAway.m_82556_() < 0.0001D) {
            return null;
        }

        Vec3 awayDirection = horizontalAway.m_82541_();
        for (int step = 2; step <= 5; step++) {
            // Adds a random sideways offset of up to 0.6 blocks along the perpendicular (-z, x) of
            // the away direction, so repeated searches don't pick the same line.
            double sideways = (this.f_19796_.m_188500_() - 0.5D) * 1.2D;
            double x = coverCenter.f_82479_ + awayDirection.f_82479_ * step - awayDirection.f_82481_ * sideways;
            double z = coverCenter.f_82481_ + awayDirection.f_82481_ * step + awayDirection.f_82479_ * sideways;
            BlockPos surface = findSafeSurface(level, x, z);
            if (surface != null) {
                return surface;
            }
        }

        return null;
    }

    private BlockPos findSafeSurface(ServerLevel level, double x, double z) {
        int blockX = Mth.m_14107_(x);
        int blockZ = Mth.m_14107_(z);
        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);

        // Tries ten heights, from 3 above the heightmap top down to 6 below it, and returns the
        // highest one where the mob can stand.
        for (int yOffset = 3; yOffset >= -6; yOffset--) {
            BlockPos feet = new BlockPos(blockX, topY + yOffset, blockZ);
            if (canStandAt(feet)) {
                return feet;
            }
        }

        return null;
    }

    // Needs solid ground below and free space at feet and head height.
    private boolean canStandAt(BlockPos feet) {
        if (this.m_9236_().m_8055_(feet.m_7495_()).m_60812_(this.m_9236_(), feet.m_7495_()).m_83281_()) {
            return false;
        }

        return this.m_9236_().m_8055_(feet).m_60812_(this.m_9236_(), feet).m_83281_()
                && this.m_9236_().m_8055_(feet.m_7494_()).m_60812_(this.m_9236_(), feet.m_7494_()).m_83281_();
    }

    // Samples points along the line from the player's eyes to the hide spot.
    private boolean hasBuildingCoverBetween(Player target, BlockPos hideSpot) {
        Vec3 from = target.m_146892_();
        // The target point sits at the spot's centre, raised by this mob's m_20192_ value, so the
        // line ends where the mob's own eyes would be.
        Vec3 to = new Vec3(hideSpot.m_123341_() + 0.5D, hideSpot.m_123342_() + this.m_20192_(), hideSpot.m_123343_() + 0.5D);

        // Samples 16 interior points at 1/17 to 16/17 of the way along the line, leaving out both
        // ends. Each point also checks the blocks directly above and below it, so cover within one
        // block of the line counts.
        for (int step = 1; step <= 16; step++) {
            double delta = step / 17.0D;
            BlockPos check = BlockPos.m_274561_(
                    Mth.m_14139_(delta, from.f_82479_, to.f_82479_),
                    Mth.m_14139_(delta, from.f_82480_, to.f_82480_),
                    Mth.m_14139_(delta, from.f_82481_, to.f_82481_)
            );

            if (isBuildingCoverBlock(this.m_9236_().m_8055_(check))
                    || isBuildingCoverBlock(this.m_9236_().m_8055_(check.m_7494_()))
                    || isBuildingCoverBlock(this.m_9236_().m_8055_(check.m_7495_()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Seven fixed block types count as cover. The column scan and the sight-line check both use
     * this list, so changing it changes both.
     */
    private static boolean isBuildingCoverBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50409_)
                || state.m_60713_(Blocks.f_50274_)
                || state.m_60713_(Blocks.f_50224_)
                || state.m_60713_(Blocks.f_50411_)
                || state.m_60713_(Blocks.f_50618_)
                || state.m_60713_(Blocks.f_50087_);
    }

    private void maybePlaceFrozenRemains(ServerLevel level, BlockPos hideSpot) {
        // The cap and the cooldown are checked before any randomness, so no random value is drawn
        // while placement is blocked.
        if (this.remainsCooldown > 0 || this.remainsPlaced >= MAX_REMAINS) {
            return;
        }

        // A failed random roll backs off for 100 ticks instead of the full 360.
        if (this.f_19796_.m_188501_() > 0.45F) {
            this.remainsCooldown = 100;
            return;
        }

        for (int attempt = 0; attempt < 10; attempt++) {
            // The random offset keeps the hide spot's y, but findRemainsSurface replaces it with
            // the column's heightmap top.
            BlockPos center = hideSpot.m_7918_(this.f_19796_.m_188503_(11) - 5, 0, this.f_19796_.m_188503_(11) - 5);
            BlockPos bodyPos = findRemainsSurface(level, center);
            if (bodyPos == null) {
                continue;
            }

            // The head sits one block toward a random direction and the tail one block the
            // opposite way, both on the same axis as the body.
            Direction headDirection = Direction.m_122407_(this.f_19796_.m_188503_(4));
            BlockPos headPos = bodyPos.m_121945_(headDirection);
            BlockPos tailPos = bodyPos.m_121945_(headDirection.m_122424_());

            // The body and head must both be placeable, otherwise this attempt is skipped. The
            // tail is optional.
            if (!canPlaceRemainsBlock(level, bodyPos) || !canPlaceRemainsBlock(level, headPos)) {
                continue;
            }

            level.m_7731_(bodyPos, Blocks.f_50453_.m_49966_()
                    .m_61124_(RotatedPillarBlock.f_55923_, headDirection.m_122434_()), 2);
            // The head gets a random rotation value from 16 choices.
            level.m_7731_(headPos, Blocks.f_50310_.m_49966_()
                    .m_61124_(SkullBlock.f_56314_, this.f_19796_.m_188503_(16)), 2);
            if (canPlaceRemainsBlock(level, tailPos)) {
                level.m_7731_(tailPos, Blocks.f_50453_.m_49966_()
                        .m_61124_(RotatedPillarBlock.f_55923_, headDirection.m_122434_()), 2);
            }

            // Only a completed placement counts toward MAX_REMAINS and sets the long cooldown. If
            // all ten attempts fail, the shorter 100-tick retry is set instead.
            this.remainsPlaced++;
            this.remainsCooldown = REMAINS_COOLDOWN_TICKS;
            return;
        }

        this.remainsCooldown = 100;
    }

    private BlockPos findRemainsSurface(ServerLevel level, BlockPos center) {
        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.m_123341_(), center.m_123343_());
        BlockPos pos = new BlockPos(center.m_123341_(), topY, center.m_123343_());
        return canPlaceRemainsBlock(level, pos) ? pos : null;
    }

    /**
     * Uses the same ground test as canStandAt. The position must pass m_60795_ or hold
     * Blocks.f_50125_, and the block beneath must not have an empty collision shape.
     */
    private boolean canPlaceRemainsBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return (state.m_60795_() || state.m_60713_(Blocks.f_50125_))
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_();
    }

    private void facePlayer(Player target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Converts the radian angle from Mth.m_14136_(dz, dx) to degrees and subtracts 90 to get
        // the yaw toward the player.
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float smoothedYaw = Mth.m_14189_(0.35F, this.m_146908_(), yaw);
        this.m_146922_(smoothedYaw);
        // The body blends toward the yaw with factor 0.25, against 0.35 for the yaw itself, so the
        // body turns more gently than the head.
        this.f_20883_ = Mth.m_14189_(0.25F, this.f_20883_, yaw);
        this.f_20885_ = smoothedYaw;
        this.f_20886_ = smoothedYaw;
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof Player player && !HorrorTargeting.canBeHurt(player)) {
            return false;
        }

        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, false, false, true), this);
        }

        return hurt;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_6043_() {
    }
}
