/*
 * Runs a stationary geode whose m_6469_ override refuses every hit and which cycles through four
 * phases (closed, opening, open, closing) kept in synced data, so the animation controller can
 * pick a clip from the same value. The server tick counts phaseTicks and hands off to one handler
 * per phase. After 80 closed ticks it picks the nearest noticeable player within 32 blocks, opens
 * for 12 ticks, then pins that player to a captured position for 60 ticks before closing for 9.
 * setPhase zeroes the counter and, when entering CLOSED, forgets the player. getWatchedPlayer
 * looks that player up again by UUID each tick and returns null once the player is out of range or
 * not noticeable.
 */
package com.example.donotjoin.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class CrimsonGeodeEntity extends PathfinderMob implements GeoEntity {
    /**
     * Holds one of the four int constants below; the animation controller reads it through
     * getPhase.
     */
    private static final EntityDataAccessor<Integer> PHASE =
            SynchedEntityData.m_135353_(CrimsonGeodeEntity.class, EntityDataSerializers.f_135028_);

    private static final int CLOSED = 0;
    private static final int OPENING = 1;
    private static final int OPEN = 2;
    private static final int CLOSING = 3;

    /**
     * Durations in ticks, compared with phaseTicks after setPhase zeroes it: with a player
     * available, one cycle is 80 + 12 + 60 + 9 = 161 ticks, while CLOSED lasts past 80 for as long
     * as no player qualifies.
     */
    private static final int CLOSED_TICKS = 80;
    private static final int OPENING_TICKS = 12;
    private static final int OPEN_TICKS = 60;
    private static final int CLOSING_TICKS = 9;
    /**
     * Used as the search radius and, squared to 1024, as the drop-out distance in
     * getWatchedPlayer, so a player picked at 32 blocks is let go just beyond it.
     */
    private static final double WATCH_RANGE = 32.0D;

    private static final RawAnimation CLOSED_ANIM = RawAnimation.begin().thenLoop("animation.corrupted_red_geode.closed");
    private static final RawAnimation OPENING_ANIM = RawAnimation.begin().thenPlay("animation.corrupted_red_geode.opening");
    private static final RawAnimation OPEN_ANIM = RawAnimation.begin().thenLoop("animation.corrupted_red_geode.open");
    private static final RawAnimation CLOSING_ANIM = RawAnimation.begin().thenPlay("animation.corrupted_red_geode.closing");

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Ticks in the current phase; m_7378_ restores it after setPhase has set it to 0.
     */
    private int phaseTicks;
    /**
     * Kept as a UUID rather than a reference and turned back into a player on every tick.
     */
    private UUID watchedPlayerId;
    /**
     * Captured from the player when OPEN begins; hasLockedPosition marks them as current, and
     * releasePlayer clears only that flag.
     */
    private double lockedX;
    private double lockedY;
    private double lockedZ;
    private boolean hasLockedPosition;

    public CrimsonGeodeEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21530_();
        this.m_20340_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, WATCH_RANGE)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New geodes start in CLOSED.
        this.f_19804_.m_135372_(PHASE, CLOSED);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20334_(0.0D, 0.0D, 0.0D);
        this.m_20242_(true);

        // When f_46443_ is set the tick stops here; the phase logic needs the ServerLevel that
        // getWatchedPlayer checks for, and the animation side learns the phase only through PHASE.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Counted before the handler runs, so a handler sees 1 on the first tick after setPhase,
        // and OPENING moves on at the tick the count reaches 12.
        phaseTicks++;
        ServerPlayer watchedPlayer = getWatchedPlayer();
        if (watchedPlayer != null) {
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, watchedPlayer.m_146892_());
        }

        switch (getPhase()) {
            case CLOSED -> tickClosed();
            case OPENING -> tickOpening();
            case OPEN -> tickOpen(watchedPlayer);
            case CLOSING -> tickClosing();
            // An out-of-range value, such as a Phase read in m_7378_, falls back to CLOSED.
            default -> setPhase(CLOSED);
        }
    }

    private void tickClosed() {
        // Clearing the lock on every closed tick keeps an old position out of the next cycle.
        releasePlayer();
        if (phaseTicks < CLOSED_TICKS) {
            return;
        }

        // Checked on every tick from the 80th on; if the nearest player is not a noticeable
        // ServerPlayer, the geode stays closed and phaseTicks keeps growing.
        Player nearest = HorrorTargeting.nearestPlayer(this, WATCH_RANGE);
        if (nearest instanceof ServerPlayer serverPlayer && HorrorTargeting.isNoticeable(serverPlayer)) {
            watchedPlayerId = serverPlayer.m_20148_();
            setPhase(OPENING);
        }
    }

    private void tickOpening() {
        ServerPlayer player = getWatchedPlayer();
        // If the player leaves range during opening, the geode goes straight to CLOSED without
        // CLOSING, and setPhase drops the UUID.
        if (player == null) {
            setPhase(CLOSED);
            return;
        }

        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());

        // The position is captured once, on the tick opening completes.
        if (phaseTicks >= OPENING_TICKS) {
            lockPlayer(player);
            setPhase(OPEN);
        }
    }

    private void tickOpen(ServerPlayer player) {
        // Losing the player while open goes through CLOSING, so the closing clip still plays; the
        // UUID is kept until CLOSED.
        if (player == null) {
            setPhase(CLOSING);
            return;
        }

        // Runs on every OPEN tick, for at most 60 ticks, putting the player back at the same point
        // each time.
        freezePlayer(player);
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());

        if (phaseTicks >= OPEN_TICKS) {
            setPhase(CLOSING);
        }
    }

    private void tickClosing() {
        releasePlayer();
        // After 9 ticks the move to CLOSED also clears the UUID.
        if (phaseTicks >= CLOSING_TICKS) {
            setPhase(CLOSED);
        }
    }

    private void lockPlayer(ServerPlayer player) {
        watchedPlayerId = player.m_20148_();
        lockedX = player.m_20185_();
        lockedY = player.m_20186_();
        lockedZ = player.m_20189_();
        hasLockedPosition = true;
    }

    private void freezePlayer(ServerPlayer player) {
        // Locks on first use if no position has been captured for this OPEN phase.
        if (!hasLockedPosition) {
            lockPlayer(player);
        }
        // The player's motion is zeroed and the locked coordinates are passed back to the player's
        // m_6021_.
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.m_6021_(lockedX, lockedY, lockedZ);
    }

    private void releasePlayer() {
        hasLockedPosition = false;
    }

    private ServerPlayer getWatchedPlayer() {
        // Returns null when the level is not a ServerLevel or no UUID is stored; the cast below
        // expects the lookup on a server level to give a ServerPlayer.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || watchedPlayerId == null) {
            return null;
        }

        ServerPlayer player = (ServerPlayer) serverLevel.m_46003_(watchedPlayerId);
        // The distance is compared squared: a player at 33 blocks gives 1089, which is over 1024,
        // so that player is dropped.
        if (player == null || !HorrorTargeting.isNoticeable(player) || this.m_20280_(player) > WATCH_RANGE * WATCH_RANGE) {
            return null;
        }
        return player;
    }

    private int getPhase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    /**
     * Apart from loading, this is the only place phaseTicks goes back to 0, so each transition
     * restarts the timing.
     */
    private void setPhase(int phase) {
        this.f_19804_.m_135381_(PHASE, phase);
        this.phaseTicks = 0;
        if (phase == CLOSED) {
            watchedPlayerId = null;
            releasePlayer();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every DamageSource is refused.
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_6043_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the phase and its counter are saved. The UUID and the locked position are not, so a
        // geode loaded in OPENING falls to CLOSED on its first tick and one loaded in OPEN falls
        // to CLOSING.
        tag.m_128405_("Phase", getPhase());
        tag.m_128405_("PhaseTicks", phaseTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // setPhase zeroes phaseTicks, so the saved count has to be assigned after it.
        setPhase(tag.m_128451_("Phase"));
        phaseTicks = tag.m_128451_("PhaseTicks");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Picks a clip from PHASE with a transition length of 2; OPENING and CLOSING play once,
        // OPEN and CLOSED loop, and any other value shows the closed clip.
        controllers.add(new AnimationController<>(this, "main_controller", 2, state -> switch (getPhase()) {
            case OPENING -> state.setAndContinue(OPENING_ANIM);
            case OPEN -> state.setAndContinue(OPEN_ANIM);
            case CLOSING -> state.setAndContinue(CLOSING_ANIM);
            default -> state.setAndContinue(CLOSED_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
