/*
 * Runs a GeckoLib-animated pathfinding mob with a timed lifecycle. Each server tick it ages toward
 * LIFE_TICKS, finds the nearest player within TARGET_RANGE through HorrorTargeting, and then
 * either holds that player in place during a spotted phase or chases, strikes, paves liquid
 * underfoot and breaks boats. The spotted countdown is mirrored into a synced boolean that
 * registerControllers reads to pick an animation. A chase sound is started on a cooldown and
 * cancelled with stop-sound packets when the mob gives up, expires or reaches m_6667_.
 * startSpotted must be called on the server to begin a spotted phase.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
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

public class Player79BeastEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("chase");
    private static final RawAnimation SPOTTED = RawAnimation.begin().thenLoop("spotted");

    private static final int WATER_RADIUS = 1;
    /**
     * Starting at 280, the tick that decrements this to 0 already syncs false and falls through to
     * chase, so runSpottedPhase runs on 279 ticks.
     */
    private static final int SPOTTED_TICKS = 280;
    /**
     * lifeTicks is pre-incremented before the comparison, so removal happens on the 1020th server
     * tick.
     */
    private static final int LIFE_TICKS = 1020;
    /**
     * Decremented at the start of each server tick, so after a hit at tick T the count reaches 0
     * on tick T+10 and the next hit can land on that same tick.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 10;
    private static final double TARGET_RANGE = 128.0D;
    private static final double ATTACK_RANGE = 6.0D;

    /**
     * Registered with default false in m_8097_, written only by the countdown in m_8119_, and read
     * by the animation controller so both sides agree on the spotted pose.
     */
    private static final EntityDataAccessor<Boolean> SPOTTED_STATE =
            SynchedEntityData.m_135353_(Player79BeastEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private int spottedTicks = 0;
    /**
     * Starts at 0, so the sound plays on the first server tick that finds a noticeable target.
     */
    private int chaseSoundCooldown;
    private int lifeTicks;
    private int attackCooldown;
    /**
     * The locked fields belong to the current spotted phase; startSpotted clears hasLockedPlayer
     * so the next phase captures a fresh position.
     */
    private UUID lockedPlayerId;
    private double lockedPlayerX;
    private double lockedPlayerY;
    private double lockedPlayerZ;
    /**
     * Set before m_146870_ so the removal override sends the stop packets; lifetime expiry relies
     * on this alone instead of calling stopChaseSound.
     */
    private boolean shouldStopMusicOnRemove;
    private boolean hasLockedPlayer;

    public Player79BeastEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        this.m_20340_(true);
        this.m_21530_();
        this.m_274367_(2.0F);
        this.m_21557_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SPOTTED_STATE, false);
    }

    /**
     * TARGET_RANGE supplies one attribute so it stays equal to the 128.0 radius passed to
     * HorrorTargeting.nearestPlayer.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, TARGET_RANGE)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Its speed 1.45 matches the path speed chase uses, so both movement sources drive the mob
        // equally fast.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.45D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    /**
     * Besides arming the countdown, it clears the target and stops navigation so the mob freezes
     * on the same tick rather than finishing a step.
     */
    public void startSpotted() {
        this.spottedTicks = SPOTTED_TICKS;
        this.hasLockedPlayer = false;
        this.m_21557_(true);
        this.m_6710_(null);
        this.m_21561_(false);
        this.m_21573_().m_26573_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs before the f_46443_ early return, but only startSpotted on the server
        // starts it; the synced SPOTTED_STATE carries it to registerControllers.
        if (this.spottedTicks > 0) {
            this.spottedTicks--;
            this.f_19804_.m_135381_(SPOTTED_STATE, this.spottedTicks > 0);
        }

        if (this.m_9236_().f_46443_) {
            return;
        }

        // This happens before the lifetime and target checks, so the cooldown keeps falling even
        // on ticks that end early.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (++this.lifeTicks >= LIFE_TICKS) {
            this.m_6710_(null);
            this.m_21561_(false);
            this.m_21573_().m_26573_();
            this.shouldStopMusicOnRemove = true;
            this.m_146870_();
            return;
        }

        // Any target that HorrorTargeting.isNoticeable rejects ends the encounter outright; the
        // mob never idles once spawned.
        Player target = HorrorTargeting.nearestPlayer(this, TARGET_RANGE);
        if (!HorrorTargeting.isNoticeable(target)) {
            this.stopChaseAndDiscard();
            return;
        }

        // Sits after the noticeable check but before the phase split, so the sound is driven in
        // both the spotted and chase phases.
        this.playChaseMusic();

        if (this.spottedTicks > 0) {
            this.runSpottedPhase(target);
            return;
        }

        // Chase sets the target and path first, so the distance check and the changes to blocks
        // and boats work from this tick's movement.
        this.chase(target);
        this.attackPlayerIfClose(target);
        this.walkOnWater();
        this.breakNearbyBoats();
    }

    private void runSpottedPhase(Player target) {
        this.m_21557_(true);
        this.m_6710_(null);
        this.m_21561_(false);
        this.m_21573_().m_26573_();
        // Only horizontal velocity is zeroed; the vertical component f_82480_ is kept so the mob
        // still falls.
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        // Only a ServerPlayer is pinned; other Player instances are merely looked at.
        if (target instanceof ServerPlayer serverPlayer) {
            this.lockPlayerForSpotted(serverPlayer);
        }
    }

    private void chase(Player target) {
        if (this.m_21525_()) {
            this.m_21557_(false);
        }

        this.m_6710_(target);
        this.m_21561_(true);
        this.m_21563_().m_24960_(target, 40.0F, 40.0F);
        // The path is recomputed every fifth tick, or sooner when m_26571_ returns true, instead
        // of every tick.
        if (this.f_19797_ % 5 == 0 || this.m_21573_().m_26571_()) {
            this.m_21573_().m_5624_(target, 1.45D);
        }
    }

    private void attackPlayerIfClose(Player target) {
        // Either test is enough: a player 5 blocks away gives 25, which is within 36.0 (6.0
        // squared) even when the inflated boxes do not meet.
        boolean touching = this.m_20191_().m_82400_(3.0D).m_82381_(target.m_20191_());
        if (!touching && this.m_20280_(target) > 36.0D) {
            return;
        }

        this.m_7327_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof Player player) {
            // Returns true during cooldown or when canBeHurt rejects the player, so callers see
            // success without damage.
            if (this.attackCooldown > 0 || !HorrorTargeting.canBeHurt(player)) {
                return true;
            }

            // With 20 health and the attribute at 5.0, a hit the normal path ignores still leaves
            // 15; the floor is 0.
            float damage = (float)this.m_21133_(Attributes.f_22281_);
            float healthBefore = player.m_21223_();
            player.f_19802_ = 0;
            boolean hurt = player.m_6469_(this.m_269291_().m_269333_(this), damage);
            // Apply the damage directly if the regular hit did not lower health
            if (!hurt || player.m_21223_() >= healthBefore) {
                player.m_21153_(Math.max(0.0F, healthBefore - damage));
            }

            this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_,
                    SoundSource.PLAYERS, 1.0F, 0.8F);
            this.attackCooldown = ATTACK_COOLDOWN_TICKS;
            // A lethal hit ends the whole encounter immediately.
            if (player.m_21223_() <= 0.0F || player.m_21224_()) {
                this.stopChaseAndDiscard();
            }
            return true;
        }

        return super.m_7327_(target);
    }

    private void walkOnWater() {
        // Covers the 3×3 layer one block below the mob; WATER_RADIUS 1 gives offsets -1 to 1, or 9
        // positions, each matching block replaced with flag 3.
        BlockPos center = this.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-WATER_RADIUS, -1, -WATER_RADIUS),
                center.m_7918_(WATER_RADIUS, -1, WATER_RADIUS))) {
            if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                this.m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
            }
        }
    }

    private void breakNearbyBoats() {
        // Each boat inside the box inflated by 1.5 is removed with a sound and one dropped item,
        // so several boats give several items.
        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5D))) {
            if (entity instanceof Boat boat) {
                boat.m_146870_();
                this.m_9236_().m_5594_(null, boat.m_20183_(), SoundEvents.f_12601_,
                        this.m_5720_(), 1.0F, 0.8F);
                this.m_19998_(Items.f_42453_);
            }
        }
    }

    private void lockPlayerForSpotted(ServerPlayer player) {
        // Coordinates are captured only on the first lock of a spotted phase or when the target
        // changes, so later ticks pull the player back to where the lock began rather than
        // following them.
        if (!this.hasLockedPlayer || !player.m_20148_().equals(this.lockedPlayerId)) {
            this.hasLockedPlayer = true;
            this.lockedPlayerId = player.m_20148_();
            this.lockedPlayerX = player.m_20185_();
            this.lockedPlayerY = player.m_20186_();
            this.lockedPlayerZ = player.m_20189_();
        }

        // This runs on every spotted tick, so over a full phase the player is reset to the
        // captured coordinates and turned toward the mob 279 times.
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.m_6021_(this.lockedPlayerX, this.lockedPlayerY, this.lockedPlayerZ);
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_146892_());
    }

    private void playChaseMusic() {
        // The countdown only advances on ticks that reach this method, so a replay needs 1201 such
        // ticks; LIFE_TICKS of 1020 means one mob plays it at most once.
        if (this.chaseSoundCooldown > 0) {
            this.chaseSoundCooldown--;
            return;
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.PLAYER79_BEAST_CHASE.get(),
                SoundSource.HOSTILE, 2.5F, 1.0F);
        this.chaseSoundCooldown = 1200;
    }

    private void stopChaseSound() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        for (Player player : this.m_9236_().m_6907_()) {
            // 256.0 * 256.0 compared against the squared distance limits the stop packets to
            // players within 256 blocks; anyone farther gets no packet.
            if (player instanceof ServerPlayer serverPlayer && this.m_20280_(serverPlayer) <= 256.0D * 256.0D) {
                serverPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                        ModSounds.PLAYER79_BEAST_CHASE.get().m_11660_(), SoundSource.HOSTILE));
            }
        }
    }

    private void stopChaseAndDiscard() {
        // The flag is set first, so the removal override triggered by m_146870_ also sends stop
        // packets.
        this.shouldStopMusicOnRemove = true;
        this.stopChaseSound();
        this.m_6710_(null);
        this.m_21561_(false);
        this.m_21573_().m_26573_();
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Removals that happen without the flag set send no stop packets here.
        if (this.shouldStopMusicOnRemove) {
            this.stopChaseSound();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // Stops unconditionally, with no flag check, before the superclass handling runs.
        this.stopChaseSound();
        super.m_6667_(cause);
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void m_6043_() {
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Order matters: the synced spotted flag overrides everything, then m_5912_ or a non-null
        // target gives CHASE, otherwise IDLE; 2 is the transition length in ticks.
        controllers.add(new AnimationController<>(this, "main_controller", 2, state -> {
            if (this.f_19804_.m_135370_(SPOTTED_STATE)) {
                return state.setAndContinue(SPOTTED);
            }
            if (this.m_5912_() || this.m_5448_() != null) {
                return state.setAndContinue(CHASE);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }
}
