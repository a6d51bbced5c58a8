/*
 * Runs a chaser that, on the server, locks onto one player. That player is remembered by UUID and
 * saved with the entity, and the nearest noticeable player within 120 takes over when the stored
 * one stops qualifying. Each server call steers motion toward a point 0.6 below the player's eye
 * height, bites when close with a 30-call cooldown, and keeps a per-player chase track going that
 * is re-sent every 961 calls. A ClientboundStopSoundPacket ends the track when the listener
 * changes, the target is lost, or the entity leaves through m_142687_ or m_6667_. A GeckoLib
 * controller plays swim while moving and idle otherwise.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TheFeederEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("swim");
    /**
     * Used both as the attribute value and as the HorrorTargeting search radius in
     * getTargetPlayer.
     */
    private static final double TARGET_RANGE = 120.0D;
    private static final double BITE_RANGE = 5.0D;
    /**
     * Calls between bites; it is set after every bite attempt that passes the range and canBeHurt
     * checks, even one that deals no damage.
     */
    private static final int BITE_COOLDOWN = 30;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Sticky target: kept while the player stays valid, cleared when not, and written to NBT under
     * TargetPlayer.
     */
    private UUID targetPlayerId;
    /**
     * The player currently being sent the chase track; null means no track is being tracked.
     */
    private UUID musicPlayerId;
    /**
     * Calls left until the chase track is re-sent to musicPlayerId.
     */
    private int chaseSoundCooldown;
    private int biteCooldown;

    public TheFeederEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_20242_(true);
        this.m_274367_(2.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.55D)
                .m_22268_(Attributes.f_22277_, TARGET_RANGE)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // m_20242_(true) is re-applied on both sides, before the f_46443_ return.
        this.m_20242_(true);
        if (this.m_9236_().f_46443_) return;

        // Counted down once per server call, so BITE_COOLDOWN is measured in server calls.
        if (biteCooldown > 0) biteCooldown--;

        Player target = this.getTargetPlayer();
        // Repeating stopChaseSound here costs little: after the first call without a target,
        // musicPlayerId is null and no further packets go out.
        if (target == null) {
            this.m_21561_(false);
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            this.m_20256_(this.m_20184_().m_82490_(0.86D));
            stopChaseSound();
            return;
        }

        this.m_21561_(true);
        this.m_6710_(target);
        // Sound first, then movement, then the bite, all against the same target resolved on this
        // call.
        playChaseSound(target);
        swimToward(target);
        biteIfClose(target);
    }

    private void swimToward(Player target) {
        Vec3 eyeTarget = new Vec3(target.m_20185_(), target.m_20188_() - 0.6D, target.m_20189_());
        Vec3 toTarget = eyeTarget.m_82546_(this.m_20182_());
        // When the offset's m_82556_() is below 0.01, motion is left untouched for this call.
        if (toTarget.m_82556_() < 0.01D) return;

        double distanceSq = this.m_20280_(target);
        // distanceSq over 400 (20 squared) picks the faster 0.90: a player 25 away gives 625 and
        // 0.90, one 15 away gives 225 and 0.58.
        double speed = distanceSq > 400.0D ? 0.90D : 0.58D;
        this.m_20256_(this.m_20184_().m_165921_(toTarget.m_82541_().m_82490_(speed), 0.30D));
        this.m_21391_(target, 360.0F, 360.0F);
        this.f_19812_ = true;
    }

    private void biteIfClose(Player target) {
        boolean touchingPlayer = this.m_20191_().m_82400_(2.2D).m_82381_(target.m_20191_());
        // The bite goes ahead only if the mob's box grown by 2.2 overlaps the player's box, or the
        // squared distance is 25 (5 squared) or less.
        if (!touchingPlayer && this.m_20280_(target) > 25.0D) return;
        if (biteCooldown > 0 || !HorrorTargeting.canBeHurt(target)) return;

        // Damage is the current f_22281_ attribute value; the sound plays only when m_6469_
        // reports success, but the cooldown below is set either way.
        if (target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_))) {
            this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0F, 0.65F);
        }
        biteCooldown = BITE_COOLDOWN;
    }

    public void setTargetPlayer(Player player) {
        // Only the UUID is kept; getTargetPlayer resolves it on the next call and drops it if the
        // player fails isValidTarget.
        this.targetPlayerId = player == null ? null : player.m_20148_();
    }

    private Player getTargetPlayer() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return null;

        if (this.targetPlayerId != null) {
            // The stored UUID is resolved again on every call; a result that fails isValidTarget
            // clears it and falls through to the nearest-player search.
            ServerPlayer tracked = serverLevel.m_7654_().m_6846_().m_11259_(this.targetPlayerId);
            if (isValidTarget(tracked)) return tracked;
            this.targetPlayerId = null;
        }

        Player nearest = HorrorTargeting.nearestPlayer(this, TARGET_RANGE);
        // isValidTarget also covers a null result, so finding no one within TARGET_RANGE returns
        // null without storing anything.
        if (!isValidTarget(nearest)) return null;

        this.targetPlayerId = nearest.m_20148_();
        return nearest;
    }

    private boolean isValidTarget(Player player) {
        // Requires the same level instance, compared by reference, plus
        // HorrorTargeting.isNoticeable.
        return player != null && player.m_9236_() == this.m_9236_() && HorrorTargeting.isNoticeable(player);
    }

    private void playChaseSound(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        // A different player, or the first one, stops the old track and zeroes the cooldown, so
        // the new listener hears it on this same call.
        if (!sp.m_20148_().equals(musicPlayerId)) {
            stopChaseSound();
            musicPlayerId = sp.m_20148_();
            chaseSoundCooldown = 0;
        }
        // After a send the cooldown is 960; calls 1 to 960 count it down and call 961 sends again,
        // so the track repeats every 961 server calls for the same player.
        if (chaseSoundCooldown > 0) {
            chaseSoundCooldown--;
            return;
        }

        sp.m_6330_(ModSounds.FEEDER_CHASE.get(), SoundSource.HOSTILE, 1.6F, 1.0F);
        chaseSoundCooldown = 960;
    }

    private void stopChaseSound() {
        // A stop for FEEDER_CHASE on HOSTILE is sent only when the stored listener resolves to a
        // ServerPlayer; the fields are cleared either way, so the next playChaseSound starts
        // fresh.
        if (this.musicPlayerId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer sp = serverLevel.m_7654_().m_6846_().m_11259_(this.musicPlayerId);
            if (sp != null) {
                sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.FEEDER_CHASE.get().m_11660_(), SoundSource.HOSTILE));
            }
        }
        this.musicPlayerId = null;
        this.chaseSoundCooldown = 0;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the target UUID is saved; musicPlayerId and both cooldowns start from their
        // defaults after loading, so the chase track is sent again on the first call that has a
        // target.
        if (this.targetPlayerId != null) tag.m_128362_("TargetPlayer", this.targetPlayerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerId = tag.m_128342_("TargetPlayer");
        }
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected int m_7302_(int air) {
        return air;
    }

    @Override
    public void m_6043_() {
    }

    @Override
    public boolean m_6785_(double distSq) {
        return false;
    }

    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Both m_142687_ and m_6667_ stop the track before super runs, so the listener's chase
        // sound is ended when the entity leaves by either path.
        stopChaseSound();
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource source) {
        stopChaseSound();
        super.m_6667_(source);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 2, state -> {
            // Either condition selects SWIM: m_5912_() being true, or motion m_82556_() over 0.01.
            // The static RawAnimation constants are reused rather than built on each call.
            if (this.m_5912_() || this.m_20184_().m_82556_() > 0.01D) {
                return state.setAndContinue(SWIM);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
