/*
 * Drives a mob through a four-state cycle, ROAM to SPOTTED to CHASE to LOST and back to ROAM,
 * counting calls of m_8119_ in stateTicks to time the fixed-length states and in lostSightTicks to
 * decide when a chase is dropped. The server-side part of m_8119_ takes the nearest player from
 * HorrorTargeting and hands it to one tick method per state. setState is the only place the state
 * changes: it resets both counters and mirrors the ordinal into WITNESS_STATE. The animation
 * controller reads only that synced value. The state and both counters are written to the saved
 * tag and restored from it.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WitnessEntity extends PathfinderMob implements GeoEntity {
    /**
     * Carries the State ordinal as an integer; stateFromOrdinal turns it back into a State on the
     * reading side.
     */
    private static final EntityDataAccessor<Integer> WITNESS_STATE =
            SynchedEntityData.m_135353_(WitnessEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Number of counted calls spent frozen in SPOTTED before CHASE begins.
     */
    private static final int SPOTTED_TICKS = 20;
    private static final int LOST_TICKS = 45;
    /**
     * Consecutive failed sight checks during CHASE before it falls to LOST.
     */
    private static final int MAX_LOST_SIGHT_TICKS = 100;
    private static final double DETECT_DISTANCE = 20.0D;
    /**
     * Kept squared so canSeePlayer can compare against the squared distance without a square root;
     * 20 gives 400.
     */
    private static final double DETECT_DISTANCE_SQR = DETECT_DISTANCE * DETECT_DISTANCE;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.the_witness.idle");
    private static final RawAnimation ROAM = RawAnimation.begin().thenLoop("animation.the_witness.roam");
    /**
     * SPOTTED and LOST use thenPlay so they run once, while the other three clips loop.
     */
    private static final RawAnimation SPOTTED = RawAnimation.begin().thenPlay("animation.the_witness.spotted");
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("animation.the_witness.chase");
    private static final RawAnimation LOST = RawAnimation.begin().thenPlay("animation.the_witness.losingtheplayer");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side copy of the state; it starts at ROAM to match the initial synced value.
     */
    private State state = State.ROAM;
    private int stateTicks;
    private int lostSightTicks;

    public enum State {
        ROAM,
        SPOTTED,
        CHASE,
        LOST
    }

    public WitnessEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives the synced value ROAM's ordinal to begin with, so the controller reads a valid
        // state before setState has ever run.
        this.f_19804_.m_135372_(WITNESS_STATE, State.ROAM.ordinal());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The goals are added with priorities 0 to 4, and the target selector gets one
        // nearest-player goal at priority 1.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.45D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.18D));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Returns early when the level's f_46443_ flag is set, so the state machine and counters
        // only ever run while that flag is false.
        if (m_9236_().f_46443_) {
            return;
        }

        // Outside ModDimensions.CHRIST_HOUSE it calls m_146870_ and stops, so no state logic runs
        // in any other dimension.
        if (!m_9236_().m_46472_().equals(ModDimensions.CHRIST_HOUSE)) {
            m_146870_();
            return;
        }

        Player player = HorrorTargeting.nearestPlayer(this, 64.0D);
        // When isNoticeable rejects the player, the target is cleared and the state goes back to
        // ROAM through setState, which zeroes both counters; stateTicks is not advanced on this
        // path.
        if (!HorrorTargeting.isNoticeable(player)) {
            m_6710_(null);
            setState(State.ROAM);
            return;
        }

        // Incremented before dispatch, so the first counted call after a change reads 1 and
        // SPOTTED reaches 20 on its twentieth call.
        stateTicks++;

        switch (state) {
            case ROAM -> tickRoam(player);
            case SPOTTED -> tickSpotted(player);
            case CHASE -> tickChase(player);
            case LOST -> tickLost(player);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Returns false for players that HorrorTargeting.canBeHurt rejects; every other target
        // goes to the superclass handling.
        if (target instanceof Player player && !HorrorTargeting.canBeHurt(player)) {
            return false;
        }
        return super.m_7327_(target);
    }

    private void tickRoam(Player player) {
        m_6710_(null);
        setMoveSpeed(0.18D);

        // Picks a new wander point only when m_26572_ is false and f_19797_ is a multiple of 80.
        // The angle covers a full circle, and the distance is 8 plus 0 to 7, so 8 to 15 blocks;
        // angle 0 with distance 10 moves the target 10 along x at the same height.
        if (!m_21573_().m_26572_() && f_19797_ % 80 == 0) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = 8.0D + f_19796_.m_188503_(8);
            m_21573_().m_26519_(
                    m_20185_() + Math.cos(angle) * distance,
                    m_20186_(),
                    m_20189_() + Math.sin(angle) * distance,
                    0.6D
            );
        }

        if (canSeePlayer(player)) {
            setState(State.SPOTTED);
        }
    }

    private void tickSpotted(Player player) {
        m_6710_(null);
        // Stops the path, zeroes speed and keeps facing the player, so the mob stands still
        // through the whole SPOTTED window.
        m_21573_().m_26573_();
        setMoveSpeed(0.0D);
        m_21391_(player, 360.0F, 360.0F);

        if (stateTicks >= SPOTTED_TICKS) {
            setState(State.CHASE);
        }
    }

    private void tickChase(Player player) {
        // The speed attribute is raised to 0.45, and the path uses a further 1.35 multiplier.
        setMoveSpeed(0.45D);
        m_6710_(player);
        m_21391_(player, 360.0F, 360.0F);
        m_21573_().m_5624_(player, 1.35D);

        // Any successful sight check resets lostSightTicks, so only 100 failures in a row move the
        // mob to LOST.
        if (m_142582_(player)) {
            lostSightTicks = 0;
            return;
        }

        lostSightTicks++;
        if (lostSightTicks >= MAX_LOST_SIGHT_TICKS) {
            setState(State.LOST);
        }
    }

    private void tickLost(Player player) {
        m_6710_(null);
        m_21573_().m_26573_();
        setMoveSpeed(0.18D);
        m_21391_(player, 360.0F, 360.0F);

        // After 45 counted calls it returns to ROAM, where a fresh sighting leads straight back to
        // SPOTTED.
        if (stateTicks >= LOST_TICKS) {
            setState(State.ROAM);
        }
    }

    private boolean canSeePlayer(Player player) {
        // Needs both the 20-block range and a line-of-sight check; either alone is not enough.
        return m_20280_(player) <= DETECT_DISTANCE_SQR && m_142582_(player);
    }

    private void setMoveSpeed(double value) {
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        // Writes only when the value differs, so calling it on every pass leaves an unchanged
        // attribute alone; a missing attribute is skipped.
        if (speed != null && speed.m_22115_() != value) {
            speed.m_22100_(value);
        }
    }

    private void setState(State newState) {
        // Re-entering the current state returns here without resetting counters, which lets the
        // repeated setState(ROAM) calls from m_8119_ leave stateTicks alone.
        if (state == newState) {
            return;
        }

        state = newState;
        stateTicks = 0;
        lostSightTicks = 0;
        f_19804_.m_135381_(WITNESS_STATE, newState.ordinal());
    }

    private State getSyncedState() {
        // Used by the animation controller, which reads the synced value rather than the
        // server-side field.
        return stateFromOrdinal(f_19804_.m_135370_(WITNESS_STATE));
    }

    private static State stateFromOrdinal(int id) {
        State[] values = State.values();
        // Out-of-range ids fall back to ROAM, so a stored 7 loads as ROAM.
        return id >= 0 && id < values.length ? values[id] : State.ROAM;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("WitnessState", state.ordinal());
        tag.m_128405_("WitnessStateTicks", stateTicks);
        tag.m_128405_("WitnessLostSightTicks", lostSightTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // After restoring the fields, the state is pushed into the synced value so the animation
        // matches the loaded state.
        state = stateFromOrdinal(tag.m_128451_("WitnessState"));
        stateTicks = tag.m_128451_("WitnessStateTicks");
        lostSightTicks = tag.m_128451_("WitnessLostSightTicks");
        f_19804_.m_135381_(WITNESS_STATE, state.ordinal());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 0.3 base for f_22279_ is replaced by setMoveSpeed once the state methods run.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 2.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 2, event -> {
            AnimationController<WitnessEntity> controller = event.getController();
            RawAnimation animation = switch (getSyncedState()) {
                // In ROAM the clip depends on movement: ROAM while moving, IDLE while still.
                case ROAM -> event.isMoving() ? ROAM : IDLE;
                case SPOTTED -> SPOTTED;
                case CHASE -> CHASE;
                case LOST -> LOST;
            };

            // Compares references to the static clips and resets only on a change, so the one-shot
            // SPOTTED and LOST clips start from the beginning on entry and are not restarted on
            // every frame.
            if (controller.getCurrentRawAnimation() != animation) {
                controller.forceAnimationReset();
                controller.setAnimation(animation);
            }

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
