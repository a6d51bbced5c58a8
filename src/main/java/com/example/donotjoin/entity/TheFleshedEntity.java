/*
 * Runs a short-lived, immovable jumpscare mob that locks onto one player. Outside code can set or
 * snap a target through the public targeting methods. Otherwise the server tick resolves the
 * target from a stored player UUID, falling back to the nearest valid player within 48 blocks.
 * Each server tick turns the mob toward that player, fires the sounds and nausea once, pulls the
 * player's view onto the mob's eyes, and counts a lifetime that removes the mob after 24 ticks.
 * Client ticks only turn the model toward the nearest player, and the UUID, scare flag and tick
 * count are saved so a reload resumes the same scare.
 */
package com.example.donotjoin.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Flesh - A static jumpscare entity that stares at its target player
 * 
 * Behavior:
 * - Has no AI goals, no gravity and no collision
 * - Constantly turns to face the target (or nearest noticeable) player
 * - Plays the jumpscare animation through GeckoLib
 * - Plays two high-pitched scare sounds once and applies nausea
 * - Forces the player's view onto it while it exists
 * - Despawns after a short lifetime
 */
public class TheFleshedEntity extends PathfinderMob implements GeoEntity {

    // ==================== CONSTANTS ====================

    private static final int LIFETIME_TICKS = 24;
    /**
     * Equal to LIFETIME_TICKS, so the player's view is pulled onto the mob on every server tick it
     * exists with a noticeable target.
     */
    private static final int FORCE_LOOK_TICKS = 24;

    /**
     * 140 ticks, which is seven seconds at 20 ticks per second.
     */
    private static final int NAUSEA_TICKS = 20 * 7;

    /**
     * Used for both look-control rotation limits; a full circle per step lets the head reach any
     * target angle in a single update.
     */
    private static final float INSTANT_LOOK_ROTATION = 360.0f;

    /**
     * Added on top of yawToward's own -90 in facePlayer, so the final yaw is the heading angle
     * minus 180 degrees, then wrapped.
     */
    private static final float MODEL_YAW_OFFSET = -90.0f;

    /**
     * Uses thenPlay rather than thenLoop, so the jumpscare plays once instead of repeating.
     */
    private static final RawAnimation JUMPSCARE =
        RawAnimation.begin().thenPlay("jumpscare");

    // ==================== STATE ====================

    private final AnimatableInstanceCache cache =
        GeckoLibUtil.createInstanceCache(this);

    /**
     * Stored as a UUID so the target survives saving and is looked up again through the server's
     * player list; null means no target yet.
     */
    private UUID targetPlayerId;

    /**
     * Saved with the mob, so the scare fires at most once per mob even across reloads.
     */
    private boolean scareTriggered;

    /**
     * Counts server ticks only, because client ticks return before the increment.
     */
    private int lifeTicks;

    // ==================== CONSTRUCTOR ====================

    public TheFleshedEntity(EntityType<? extends PathfinderMob> entityType,
                             Level level) {
        super(entityType, level);

        // Keeps the mob from being removed by the ordinary persistence rules; removal is left to
        // the lifetime counter in tick.
        this.m_21530_();

        // AI and gravity are both turned off so the mob neither pathfinds nor falls.
        this.m_21557_(true);
        this.m_20242_(true);

        this.m_20340_(false);

        // Disables collision handling; tick sets this again every tick along with no-gravity.
        this.f_19794_ = true;
    }

    // ==================== ATTRIBUTES ====================

    public static AttributeSupplier.Builder createAttributes() {
        // Speed 0 and knockback resistance 1.0 keep it in place, 9999 health keeps it alive, and
        // the 48-block follow range matches the search radius used in tick and getTargetPlayer.
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 9999.0)

            .m_22268_(Attributes.f_22279_, 0.0)

            .m_22268_(Attributes.f_22277_, 48.0)

            .m_22268_(Attributes.f_22278_, 1.0);
    }

    // ==================== TARGETING ====================

    public void setTargetPlayer(Player player) {
        // A null player clears the target, which makes getTargetPlayer fall back to the nearest
        // valid player.
        this.targetPlayerId =
            player == null ? null : player.m_20148_();
    }

    /**
     * Rejects null, other-level or non-noticeable players, then stores the player as target before
     * turning, so later ticks keep facing the same player.
     */
    public void facePlayerImmediately(Player player) {
        if (!this.isValidTarget(player)){
            return;
        }

        this.setTargetPlayer(player);

        this.facePlayer(player);
    }

    /**
     * Scares instantly by turning the mob and pulling the server player's view at once, instead of
     * waiting for the next tick.
     */
    public void snapJumpscareAtPlayer(ServerPlayer player) {
        if (!this.isValidTarget(player)){
            return;
        }

        this.facePlayerImmediately(player);

        this.forcePlayerView(player);
    }

    public void faceNearestPlayerImmediately(double range) {
        Player player = this.findNearestValidPlayer(range);

        if (player == null){
            return;
        }

        this.facePlayerImmediately(player);
    }

    /**
     * Only a ServerPlayer can have its view forced; any other valid player that is found is only
     * faced.
     */
    public void snapJumpscareAtNearestPlayer(double range) {
        Player player = this.findNearestValidPlayer(range);

        if (player instanceof ServerPlayer serverPlayer){
            this.snapJumpscareAtPlayer(serverPlayer);
        }
        else if (player != null){
            this.facePlayerImmediately(player);
        }
    }

    // ==================== AI ====================

    @Override
    protected void m_8099_() {
        // No AI goals.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Re-applied every tick, with motion set to zero, so the mob stays fixed in place whatever
        // changed these since construction.
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_20256_(Vec3.f_82478_);

        // The client only turns the model toward the nearest valid player for rendering;
        // targeting, scare effects and the lifetime all run on the server.
        if (this.m_9236_().f_46443_){
            Player player = this.findNearestValidPlayer(48.0);

            if (player != null){
                this.facePlayer(player);
            }

            return;
        }

        // May be null when no stored or nearby valid player exists; the noticeable check below
        // decides whether anything happens.
        ServerPlayer player = this.getTargetPlayer();

        if (HorrorTargeting.isNoticeable(player)) {
            this.facePlayer(player);

            if (!this.scareTriggered){
                this.triggerScare(player);
            }

            // With both limits at 24 this holds for the whole life, since lifeTicks runs from 0 to
            // 23 before removal.
            if (this.lifeTicks < FORCE_LOOK_TICKS){
                this.forcePlayerView(player);
            }
        }

        // Counts even when no player is noticeable, so the mob disappears after 24 server ticks
        // whether or not a scare happened.
        this.lifeTicks++;

        if (this.lifeTicks >= LIFETIME_TICKS){
            this.m_146870_();
        }
    }

    /**
     * The flag is set first. The two sounds go to this player at volume/pitch 1.35/1.85 and
     * 1.15/2.0. Nausea lasts 140 ticks at amplifier 0, non-ambient, with particles hidden and the
     * icon shown, and this mob is given as the source.
     */
    private void triggerScare(ServerPlayer player) {
        this.scareTriggered = true;

        player.m_6330_(
            SoundEvents.f_11689_.m_203334_(),
            SoundSource.HOSTILE,
            1.35f,
            1.85f
        );

        player.m_6330_(
            SoundEvents.f_11689_.m_203334_(),
            SoundSource.HOSTILE,
            1.15f,
            2.0f
        );

        player.m_147207_(
            new MobEffectInstance(
                MobEffects.f_19604_,
                NAUSEA_TICKS,
                0,
                false,
                false,
                true
            ),
            this
        );
    }

    /**
     * Prefers the stored UUID, accepting it only if that player is online and in this mob's level.
     * Otherwise it adopts the nearest valid player within 48 blocks as the new stored target. The
     * stored player is not checked for noticeability here; tick does that.
     */
    private ServerPlayer getTargetPlayer() {
        if (this.targetPlayerId != null &&
            this.m_9236_() instanceof ServerLevel level) {

            ServerPlayer player =
                level.m_7654_()
                    .m_6846_()
                    .m_11259_(this.targetPlayerId);

            if (player != null &&
                player.m_9236_() == this.m_9236_()) {

                return player;
            }
        }

        Player nearest =
            this.findNearestValidPlayer(48.0);

        if (nearest instanceof ServerPlayer player) {
            this.setTargetPlayer(player);

            return player;
        }

        return null;
    }

    private Player findNearestValidPlayer(double range) {
        Player player = HorrorTargeting.nearestPlayer(this, range);

        return this.isValidTarget(player) ? player : null;
    }

    /**
     * Valid means non-null, in the same level, and noticeable according to HorrorTargeting.
     */
    private boolean isValidTarget(Player player) {
        return player != null && player.m_9236_() == this.m_9236_() && HorrorTargeting.isNoticeable(player);
    }

    // ==================== LOOKING ====================

    private void facePlayer(Player player) {
        // Aims from this mob's eye height at the player's eye position.
        Vec3 target = player.m_146892_();

        double dx = target.f_82479_ - this.m_20185_();
        double dy = target.f_82480_ - this.m_20188_();
        double dz = target.f_82481_ - this.m_20189_();

        double horizontalDistance =
            Math.sqrt(dx * dx + dz * dz);

        // Example: a target due east (dx 1, dz 0) gives -90 from yawToward, plus -90 offset, for
        // -180 after wrapping.
        float yaw = Mth.m_14177_(this.yawToward(target) + MODEL_YAW_OFFSET);

        // Negated elevation in degrees, clamped to ±90. A target 2 blocks higher and 2 blocks away
        // gives atan2(2,2) = 45°, so the pitch is -45, which tilts upward.
        float pitch =
            Mth.m_14036_(
                (float)-(Mth.m_14136_(dy, horizontalDistance) * (180.0 / Math.PI)),
                -90.0F,
                90.0F
            );

        this.m_146922_(yaw);
        // Setting the previous-tick rotations to the same values removes render interpolation, so
        // the turn snaps instead of sweeping; the same applies to pitch, body and head below.
        this.f_19859_ = yaw;

        this.m_146926_(pitch);
        this.f_19860_ = pitch;

        this.m_5618_(yaw);
        this.f_20884_ = yaw;

        this.m_5616_(yaw);
        this.f_20886_ = yaw;

        // Look control is pointed at the same spot so its next update keeps the head on the player
        // instead of turning it back.
        this.m_21563_().m_24950_(
            target.f_82479_,
            target.f_82480_,
            target.f_82481_,
            INSTANT_LOOK_ROTATION,
            INSTANT_LOOK_ROTATION
        );
    }

    private void forcePlayerView(ServerPlayer player) {
        // Turns the player's eyes toward this mob's eye position.
        player.m_7618_(
            EntityAnchorArgument.Anchor.EYES,
            this.m_146892_()
        );
    }

    private float yawToward(Vec3 target) {
        double dx = target.f_82479_ - this.m_20185_();
        double dz = target.f_82481_ - this.m_20189_();

        // Heading angle minus 90 degrees; with dx 1 and dz 0, atan2 gives 0, so the result is -90.
        return (float)(Mth.m_14136_(dz,dx) *(180.0 / Math.PI)) - 90.0F;
    }

    // ==================== COMBAT ====================

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage source is refused.
        return false;
    }

    // ==================== DESPAWN ====================

    public boolean m_6785_(double distanceToClosestPlayer) {
        // Never removed for distance; together with the empty despawn check below, the lifetime
        // counter in tick is what removes it.
        return false;
    }

    public void m_6043_() {
        // Never despawns through the natural despawn check.
    }

    // ==================== SAVE ====================

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        // Written only when a target exists; on load the field stays null when the key is absent.
        if (this.targetPlayerId != null){
            tag.m_128362_(
                "TargetPlayer",
                this.targetPlayerId
            );
        }

        tag.m_128379_(
            "ScareTriggered",
            this.scareTriggered
        );

        tag.m_128405_(
            "LifeTicks",
            this.lifeTicks
        );
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        if (tag.m_128403_("TargetPlayer")){
            this.targetPlayerId =
                tag.m_128342_("TargetPlayer");
        }

        // Missing keys read as false and 0, so data without them starts a fresh scare.
        this.scareTriggered =
            tag.m_128471_("ScareTriggered");

        this.lifeTicks =
            tag.m_128451_("LifeTicks");
    }

    // ==================== ANIMATION ====================

    @Override
    public void registerControllers(
        AnimatableManager.ControllerRegistrar controllers
    ) {
        // Zero transition ticks start the jumpscare at once, and the predicate requests the same
        // animation every frame.
        controllers.add(
            new AnimationController<>(
                this,
                "controller",
                0,
                state -> state.setAndContinue(JUMPSCARE)
            )
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
