/*
 * A stalking mob that, on the server, chooses the nearest player within 500 blocks, turns toward
 * them at a capped rate each tick, and counts down 200 ticks per stage. At the end of each stage
 * it relocates closer, to a spot near blocks in either of two block tags that the player cannot
 * see. The relocation distance shrinks with each stage until it would reach 6 or less. At that
 * point, or whenever the player comes within 3 blocks, a jumpscare moves it next to the player,
 * applies an effect, plays a sound and removes the entity. The smoothed yaw and pitch fields carry
 * over between ticks and are reset to the entity's actual rotation after each relocation.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class UnknownEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache
            = new SingletonAnimatableInstanceCache(this);

    /**
     * Ticks left in the current stage. It drops by 2 on every even tick, so 200 lasts 200 game
     * ticks.
     */
    private int stalkTimer = 200;
    /**
     * Counts completed stages and sets the relocation distance in m_8119_.
     */
    private int stalkStage = 0;

    // smooth look variables
    private float smoothBodyYaw = 0f;
    /**
     * These start at 0, so the entity first turns from yaw 0 toward the player at the capped rate.
     */
    private float smoothHeadYaw = 0f;
    private float smoothPitch = 0f;

    /**
     * Maximum change in degrees per tick passed to rotateSmoothly.
     */
    private static final float BODY_TURN_SPEED = 3f;
    private static final float HEAD_TURN_SPEED = 3f;
    private static final float PITCH_TURN_SPEED = 2f;

    public UnknownEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999)
                .m_22268_(Attributes.f_22279_, 0D)
                .m_22268_(Attributes.f_22281_, 0D)
                .m_22268_(Attributes.f_22277_, 500);
    }

    // immune to players
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    // no riding, no passengers & no pushing
    @Override
    public boolean m_7341_(Entity entity) { return false; }
    @Override
    protected boolean m_7310_(Entity entity) { return false; }
    @Override
    public boolean m_6094_() { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Stops here on the client level, so targeting, relocation and removal run only on the
        // server.
        if (m_9236_().f_46443_) return;

        Player player = HorrorTargeting.nearestPlayer(this, 500.0);
        // With no target, or with a dead one, the timers stay frozen and nothing else happens.
        if (player == null || player.m_21224_()) {
            return;
        }

        // close contact
        if (this.m_20270_(player) <= 3.0) {
            // Close contact ends the hunt straight away, whatever stage has been reached.
            triggerJumpscare(player);
            return;
        }

        // smoothly face player
        updateSmoothLook(player);

        // only perform teleport stage logic & tree scan every other tick
        if ((this.f_19797_ & 1) != 0) return;

        // progress toward teleport
        stalkTimer -= 2;
        if (stalkTimer > 0) return;

        // next stage
        stalkStage++;

        // Stage 1 gives 32, stage 2 gives 24, stage 3 gives 16 and stage 4 gives 8. Stage 5 gives
        // max(0, 6) = 6, which takes the jumpscare branch, so the fifth stage ends the hunt.
        int distance = Math.max(40 - stalkStage * 8, 6);

        if (distance <= 6) {
            triggerJumpscare(player);
            return;
        }

        // The timer resets even if no spot was found, and the stage has already advanced, so the
        // next attempt is closer either way.
        teleportBehindTrees(player, distance);
        stalkTimer = 200;
    }

    // --- smooth view system ---
    private void updateSmoothLook(Player player) {
        double tx = player.m_20185_() - this.m_20185_();
        double ty = player.m_20188_() - this.m_20188_();
        double tz = player.m_20189_() - this.m_20189_();

        double dist = Math.sqrt(tx * tx + tz * tz);

        // atan2 measures from the +x axis, and subtracting 90 aligns it with the entity yaw. For
        // example, a player straight along +z gives atan2(1, 0) = 90, which becomes yaw 0.
        float targetYaw = (float) Math.toDegrees(Math.atan2(tz, tx)) - 90f;
        // A player above the entity gives a positive ty and therefore a negative pitch.
        float targetPitch = (float)(-Math.toDegrees(Math.atan2(ty, dist)));

        // smooth interpolation (no instant snap)
        smoothBodyYaw = rotateSmoothly(smoothBodyYaw, targetYaw, BODY_TURN_SPEED);
        smoothHeadYaw = rotateSmoothly(smoothHeadYaw, targetYaw, HEAD_TURN_SPEED);
        smoothPitch   = rotateSmoothly(smoothPitch, targetPitch, PITCH_TURN_SPEED);

        // apply to entity
        this.m_146922_(smoothBodyYaw);
        this.f_20883_ = smoothBodyYaw;

        this.m_5616_(smoothHeadYaw);
        this.f_20885_ = smoothHeadYaw;

        this.m_146926_(smoothPitch);
    }

    /**
     * Wraps the difference into [-180, 180) so the turn takes the short way, then clamps it to
     * plus or minus speed. For example, current 170 and target -170 give diff -340, which wraps to
     * 20 and is clamped to 3, returning 173. The result is not wrapped, so angles may grow past
     * 180.
     */
    private float rotateSmoothly(float current, float target, float speed) {
        // normalize angle difference
        float diff = target - current;
        while (diff < -180) diff += 360;
        while (diff >= 180) diff -= 360;

        // limit turn speed
        if (diff > speed) diff = speed;
        if (diff < -speed) diff = -speed;

        return current + diff;
    }

    // --- trees & LOS helpers ---
    private void teleportBehindTrees(Player player, int distance) {
        // Up to 15 random attempts. The first candidate that passes every check wins, and if none
        // does the entity stays where it is.
        for (int i = 0; i < 15; i++) {
            float yaw = player.m_146908_();
            // Yaw 0 faces +z, which is 90 in the cos/sin frame below, so yaw - 90 points straight
            // behind the player.
            double angle = Math.toRadians(yaw - 90);

            // The random term spreads the angle by up to 90 degrees either side of that, covering
            // the half circle behind the player.
            angle += (f_19796_.m_188500_() - 0.5) * Math.PI;

            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;

            // The casts truncate toward zero. The heightmap lookup then supplies the surface y
            // that the checks below use.
            BlockPos behind = new BlockPos((int)x, (int)player.m_20186_(), (int)z);
            BlockPos ground = m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, behind);

            // The spot must be near a tagged block and hidden from the player's eyes, and it must
            // pass block-state checks on itself, the block above and the block below.
            if (isNearTree(ground) &&
                    !hasLineOfSightToPos(player, ground) &&
                    m_9236_().m_8055_(ground).m_60795_() &&
                    m_9236_().m_8055_(ground.m_7494_()).m_60795_() &&
                    m_9236_().m_8055_(ground.m_7495_()).m_280296_()) {

                this.m_6021_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5);

                // update smooth rotation after teleport to avoid snap
                smoothBodyYaw = this.m_146908_();
                smoothHeadYaw = this.m_6080_();
                smoothPitch   = this.m_146909_();

                m_9236_().m_5594_(
                        null,
                        ground,
                        SoundEvents.f_11689_.m_203334_(),
                        this.m_5720_(),
                        1f,
                        0.7f
                );

                return;
            }
        }
    }

    /**
     * Casts from the player's eye position to the block centre using collider shapes and ignoring
     * fluids. It reports sight only when nothing is hit, so any collider block in between counts
     * as hidden.
     */
    private boolean hasLineOfSightToPos(Player player, BlockPos pos) {
        Vec3 from = player.m_146892_();
        Vec3 to = Vec3.m_82512_(pos);

        HitResult hit = this.m_9236_().m_45547_(
                new ClipContext(
                        from,
                        to,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                )
        );

        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Order matters: the entity moves first, then the effect and the sound at the player's
     * position, and removal comes last, so the jumpscare happens only once per entity.
     */
    private void triggerJumpscare(Player player) {
        teleportBehindPlayer(player);

        // 120 ticks is six seconds at 20 ticks per second, at amplifier 0, with both trailing
        // flags false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false));

        m_9236_().m_5594_(
                null,
                player.m_20183_(),
                ModSounds.UNKNOWN_JUMPSCARE.get(),
                this.m_5720_(),
                1.2f,
                1f
        );

        this.m_146870_();
    }

    /**
     * Offsets the entity 2 blocks from the player along the yaw. Yaw 0 gives sin 0 and cos 1, so
     * the result is the player's x and z + 2.
     */
    private void teleportBehindPlayer(Player player) {
        float yaw = player.m_146908_();
        double rad = Math.toRadians(yaw);

        double x = player.m_20185_() - Math.sin(rad) * 2.0;
        double z = player.m_20189_() + Math.cos(rad) * 2.0;

        this.m_6021_(x, player.m_20186_(), z);
    }

    /**
     * Scans a 5 by 5 by 5 box, from one block below to three above the base and two blocks out on
     * x and z. That is 125 positions, and it returns true at the first block in either tag.
     */
    private boolean isNearTree(BlockPos base) {
        for (BlockPos pos : BlockPos.m_121940_(
                base.m_7918_(-2, -1, -2),
                base.m_7918_(2, 3, 2)
        )) {
            BlockState s = m_9236_().m_8055_(pos);
            if (s.m_204336_(BlockTags.f_13106_)) return true;
            if (s.m_204336_(BlockTags.f_13035_)) return true;
        }
        return false;
    }

    // --- Animations ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single looping idle animation, with a 6-tick transition.
        controllers.add(new AnimationController<>(this, "controller", 6,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("animation.unknown.idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override
    public double getTick(Object entity) {
        // Animation time follows the entity's own tick counter.
        return this.f_19797_;
    }

    @Override
    public boolean m_6785_(double distance) { return false; }
}
