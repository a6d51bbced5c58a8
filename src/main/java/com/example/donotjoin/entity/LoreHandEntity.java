/*
 * A floating hand driven by a state machine. Its state is one integer in the synched
 * ANIMATION_STATE data, which picks both the m_8119_ behavior and the animation chosen in
 * registerControllers. With f_46443_ false, each call picks a target with findTargetPlayer,
 * scatters nearby mobs and faces the target. It then dispatches: DESCEND lowers it from 34.0 above
 * the player, LOCK_ON waits 25 calls, HUNT flies at the player, GRAB strikes once mid-countdown,
 * and VANISH rises for 40 calls before m_146870_. With no target it enters VANISH from any state.
 * spawnedFromSky and the state round-trip through m_7380_ and m_7378_.
 */
package com.example.donotjoin.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class LoreHandEntity extends PathfinderMob implements GeoEntity {

    /**
     * m_8097_ defines this with DESCEND, so a fresh hand starts in the descent branch.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE =
            SynchedEntityData.m_135353_(LoreHandEntity.class, EntityDataSerializers.f_135028_);

    /**
     * IDLE is never passed to setAnimationState here except through a loaded tag. The controller's
     * default branch covers it and any other value.
     */
    private static final int DESCEND = 0;
    private static final int IDLE = 1;
    private static final int LOCK_ON = 2;
    private static final int HUNT = 3;
    private static final int GRAB = 4;
    private static final int VANISH = 5;

    private static final RawAnimation SPAWN_DESCEND = RawAnimation.begin().thenPlay("animation.lore_hand.spawn_descend");
    private static final RawAnimation IDLE_HOVER = RawAnimation.begin().thenLoop("animation.lore_hand.idle_hover");
    private static final RawAnimation LOCK = RawAnimation.begin().thenPlay("animation.lore_hand.lock_on");
    private static final RawAnimation HUNT_DROP = RawAnimation.begin().thenLoop("animation.lore_hand.hunt_drop");
    private static final RawAnimation GRAB_ATTEMPT = RawAnimation.begin().thenPlay("animation.lore_hand.grab_attempt");
    private static final RawAnimation VANISH_ANIM = RawAnimation.begin().thenPlay("animation.lore_hand.vanish");

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Countdowns set when their state is entered. m_7380_ does not write them, so a loaded hand in
     * one of these states runs on whatever values the fields hold.
     */
    private int lockTicks;
    private int grabTicks;
    private int vanishTicks;
    private boolean spawnedFromSky;

    public LoreHandEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21530_();
        this.m_20340_(false);
        this.m_274367_(8.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.55D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 160.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION_STATE, DESCEND);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplied on every call before the f_46443_ return, so they hold on both sides of that
        // check.
        this.f_19794_ = true;
        this.m_20242_(true);
        if (this.m_9236_().f_46443_) return;

        // With no target, startVanish sets vanishTicks only the first time. tickVanish then moves
        // up 0.18 per call: 40 calls, 7.2 in all, before m_146870_.
        Player target = findTargetPlayer();
        if (target == null) {
            startVanish();
            tickVanish();
            return;
        }

        frightenNearbyMobs(target);
        facePlayer(target);

        // The state is read before the first-call block. With the default DESCEND, the hand
        // teleports 34.0 above the target and starts descending in the same call.
        int state = getAnimationState();
        // spawnedFromSky comes back from the tag, so a loaded hand is not teleported above the
        // player again.
        if (!spawnedFromSky) {
            spawnedFromSky = true;
            setAnimationState(DESCEND);
            this.m_6034_(target.m_20185_(), target.m_20186_() + 34.0D, target.m_20189_());
        }

        if (state == VANISH) {
            tickVanish();
            return;
        }

        if (state == DESCEND) {
            descendToward(target);
            return;
        }

        // lockTicks starts at 25, so HUNT is set on the 25th call and hunt runs from the next one.
        if (state == LOCK_ON) {
            lockTicks--;
            if (lockTicks <= 0) setAnimationState(HUNT);
            return;
        }

        if (state == GRAB) {
            tickGrab(target);
            return;
        }

        // HUNT, IDLE and any unmatched value land here; hunt then sets HUNT itself.
        hunt(target);
    }

    /**
     * Returns null when HorrorTargeting.isNoticeable rejects every player in m_6907_.
     */
    private Player findTargetPlayer() {
        Player best = null;
        double bestScore = Double.MAX_VALUE;
        for (Player player : this.m_9236_().m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) continue;
            double score = this.m_20280_(player);
            // The 10000 penalty makes far-off players win. Example: a score of 9000 at m_20186_
            // 140 becomes -1000 and beats a score of 400 at 64.
            if (player.m_20186_() > 130.0D || player.m_20186_() < -35.0D) score -= 10000.0D;
            if (score < bestScore) {
                bestScore = score;
                best = player;
            }
        }
        return best;
    }

    /**
     * X and Z close 8% of the remaining gap per call. Y drops at most 0.22 per call, and Math.max
     * stops it at targetY, 7.0 above the player. From 34.0 above a still player, the 27-block drop
     * reaches targetY + 0.3 after 122 calls, then LOCK_ON begins.
     */
    private void descendToward(Player player) {
        double targetY = player.m_20186_() + 7.0D;
        double newX = this.m_20185_() + (player.m_20185_() - this.m_20185_()) * 0.08D;
        double newY = Math.max(targetY, this.m_20186_() - 0.22D);
        double newZ = this.m_20189_() + (player.m_20189_() - this.m_20189_()) * 0.08D;
        this.m_6034_(newX, newY, newZ);
        if (this.m_20186_() <= targetY + 0.3D) {
            lockTicks = 25;
            setAnimationState(LOCK_ON);
        }
    }

    private void hunt(Player player) {
        setAnimationState(HUNT);
        // Aims at a point 2.5 above the player's m_20182_. It moves 0.62 per call along that
        // offset only when m_82556_ exceeds 0.01.
        Vec3 to = player.m_20182_().m_82520_(0.0D, 2.5D, 0.0D).m_82546_(this.m_20182_());
        if (to.m_82556_() > 0.01D) this.m_6478_(MoverType.SELF, to.m_82541_().m_82490_(0.62D));
        if (this.m_20280_(player) <= 16.0D) {
            grabTicks = 27;
            setAnimationState(GRAB);
        }
    }

    /**
     * grabTicks drops before the checks, so from 27 the strike at 10 comes on the 17th call and
     * HUNT returns on the 27th. Particles are sent even when canBeHurt refuses the hit. The damage
     * amount is read from f_22281_, which createAttributes sets to 8.0.
     */
    private void tickGrab(Player player) {
        this.m_21573_().m_26573_();
        grabTicks--;
        if (grabTicks == 10) {
            if (HorrorTargeting.canBeHurt(player)) {
                // Сбрасываем неуязвимость, чтобы урон прошёл.
                player.f_19802_ = 0;
                player.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0, false, false, true));
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 80, 0.8D, 1.0D, 0.8D, 0.04D);
            }
        }
        if (grabTicks <= 0) setAnimationState(HUNT);
    }

    /**
     * The guard keeps repeated calls during VANISH from restarting the 40-call countdown.
     */
    private void startVanish() {
        if (getAnimationState() == VANISH) return;
        vanishTicks = 40;
        setAnimationState(VANISH);
        this.m_21573_().m_26573_();
    }

    private void tickVanish() {
        this.m_6478_(MoverType.SELF, new Vec3(0.0D, 0.18D, 0.0D));
        vanishTicks--;
        if (vanishTicks <= 0) this.m_146870_();
    }

    /**
     * Acts only when f_19797_ is a multiple of 10. For each other Mob in the box grown by 28.0, it
     * sends the mob 16.0 along the direction from the player to that mob, keeping the mob's own
     * m_20186_, with 1.45. A near-zero direction is swapped for a random X/Z offset from f_19796_.
     */
    private void frightenNearbyMobs(Player player) {
        if (this.f_19797_ % 10 != 0) return;
        List<Mob> mobs = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(28.0D), mob -> mob != this);
        for (Mob mob : mobs) {
            Vec3 away = mob.m_20182_().m_82546_(player.m_20182_());
            if (away.m_82556_() < 0.01D) away = new Vec3(this.f_19796_.m_188500_() - 0.5D, 0.0D, this.f_19796_.m_188500_() - 0.5D);
            Vec3 target = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(16.0D));
            mob.m_6710_(null);
            mob.m_21573_().m_26519_(target.f_82479_, mob.m_20186_(), target.f_82481_, 1.45D);
        }
    }

    private void facePlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        // Example: with the player along +z and dx 0, m_14136_ times 180 over PI gives 90, minus
        // 90, so yaw 0.
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private int getAnimationState() {
        return this.f_19804_.m_135370_(ANIMATION_STATE);
    }

    private void setAnimationState(int state) {
        this.f_19804_.m_135381_(ANIMATION_STATE, state);
    }

    /**
     * Every m_6469_ call returns false, whatever the source or amount.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    @Override public void m_6043_() {}
    @Override public boolean m_6094_() { return false; }

    /**
     * Writes the two keys that m_7378_ reads back. setAnimationState on load pushes the stored
     * state into the synched data.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("SpawnedFromSky", spawnedFromSky);
        tag.m_128405_("AnimationState", getAnimationState());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        spawnedFromSky = tag.m_128471_("SpawnedFromSky");
        setAnimationState(tag.m_128451_("AnimationState"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition value is 2. The default branch maps IDLE and any unknown state to the
        // looping hover.
        controllers.add(new AnimationController<>(this, "main_controller", 2, state -> {
            int animationState = getAnimationState();
            return switch (animationState) {
                case DESCEND -> state.setAndContinue(SPAWN_DESCEND);
                case LOCK_ON -> state.setAndContinue(LOCK);
                case HUNT -> state.setAndContinue(HUNT_DROP);
                case GRAB -> state.setAndContinue(GRAB_ATTEMPT);
                case VANISH -> state.setAndContinue(VANISH_ANIM);
                default -> state.setAndContinue(IDLE_HOVER);
            };
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
