/*
 * Drives a hostile mob that, on the server, hunts the nearest player HorrorTargeting finds within
 * 64 and removes itself after a fixed number of processed calls. It keeps its own yaw, head yaw
 * and pitch in three fields and writes them over the entity's angles, so the body turns slowly and
 * the head faster, with sudden jerks and flips added on top. Each processed call also nudges
 * position and motion, plays chase sounds, re-paths to the player, and runs walkOnWater and
 * breakNearbyBoats. Those last two also run when no live player is found. A single GeckoLib
 * controller picks run, walk or idle from the mob's motion.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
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

public class TheBugEntity extends PathfinderMob implements GeoEntity {
    /**
     * Returned by getAnimatableInstanceCache; GeckoLib keeps this entity's animation state in it.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Half-width of the square scanned by walkOnWater: 1 gives offsets -1..1 on x and z, a layer
     * of nine blocks.
     */
    private static final int WATER_RADIUS = 1;

    public TheBugEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * When it reaches zero, m_8119_ calls m_146870_ and stops processing for that call; nothing in
     * this class ever raises it again.
     */
    private int lifeTime = 200; // ~20s: уменьшается раз в два тика
    /**
     * These three angles persist across calls and act as the real rotation state: each processed
     * call steps them toward the player and copies them onto the entity's own angle fields,
     * overwriting whatever those held.
     */
    private float fakeYaw = 0f;
    private float fakeHeadYaw = 0f;
    private float fakePitch = 0f;
    /**
     * Counts processed calls until the next chance of a sideways head snap; it starts at 40 and is
     * refilled after every chance, whether or not a snap happened.
     */
    private int snapCooldown = 40;

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22281_, 4.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.6, false));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any damage whose m_7639_() is a Player is refused before super sees it; every other
        // source goes through unchanged.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override public void onAddedToWorld() {
        super.onAddedToWorld();
        // The spawn sound is played only when f_46443_ is false; pitch is 0.9 plus 0.3 times
        // f_19796_.m_188501_(), e.g. 1.05 when that returns 0.5.
        if (!m_9236_().f_46443_) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.BUG_SPAWN.get(), m_5720_(), 0.8f, 0.9f + f_19796_.m_188501_() * 0.3f);
        }
    }
    protected SoundEvent m_7515_() { return ModSounds.BUG_IDLE.get(); }
    @Override public int m_8100_() { return 60; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when f_46443_ is false; breakNearbyBoats relies on this,
        // since this method is its only caller.
        if (m_9236_().f_46443_) return;

        // Odd f_19797_ values skip the rest, which halves the rate of every check below and
        // narrows the modulo tests: % 25 == 0 combined with evenness passes only at 0, 50, 100 and
        // so on, and % 5 == 0 only at multiples of 10.
        if ((f_19797_ & 1) != 0) return;

        if (--lifeTime <= 0) { m_146870_(); return; }

        // With no player within 64, or one for which m_21224_() is true, the mob skips all turning
        // and chasing but still alters blocks and boats around it.
        Player p = HorrorTargeting.nearestPlayer(this, 64.0D);
        if (p == null || p.m_21224_()) {
            walkOnWater();
            breakNearbyBoats();
            return;
        }

        // держим в агро
        m_6710_(p);
        m_21561_(true);

        double dx = p.m_20185_() - m_20185_();
        double dy = (p.m_20188_() - m_20188_());
        double dz = p.m_20189_() - m_20189_();

        // Yaw comes from the horizontal offset: a player straight along +z (dx 0, dz 5) gives
        // atan2 90° and targetYaw 0, one along +x gives -90. Pitch is negative when the player's
        // m_20188_ is higher, e.g. -45 for 1 up at 1 horizontal.
        float targetYaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        float targetPitch = (float)(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));

        // тело поворачивается медленно
        this.fakeYaw = m_21376_(this.fakeYaw, targetYaw, 3.0f);
        // fakeYaw moves at most 3 degrees per processed call, so a 90° turn takes 30 of them;
        // copying it into m_146922_ and the three yaw fields keeps all of them equal.
        m_146922_(this.fakeYaw);
        f_19859_ = this.fakeYaw;
        f_20883_ = this.fakeYaw;
        f_20884_ = this.fakeYaw;

        // голова поворачивается быстрее
        this.fakeHeadYaw = m_21376_(this.fakeHeadYaw, targetYaw, 18.0f);
        // Head yaw steps up to 18 degrees and pitch up to 10 per processed call, six and about
        // three times the body rate, so the head leads the body.
        this.fakePitch = m_21376_(this.fakePitch, targetPitch, 10.0f);

        // микро-подёргивание, но не постоянно
        if (f_19796_.m_188501_() < 0.025f) {
            // This check and the one below are independent and can both fire in one call, stacking
            // up to ±47 degrees onto the smoothed head yaw; later calls pull it back at 18 degrees
            // each.
            this.fakeHeadYaw += (f_19796_.m_188499_() ? 12.0f : -12.0f);
        }

        // редкий большой рывок головы
        if (f_19796_.m_188501_() < 0.008f) {
            this.fakeHeadYaw += (f_19796_.m_188499_() ? 35.0f : -35.0f);
        }

        // Редкие “щелчки” головы вбок с паузой
        if (--snapCooldown <= 0) {
            // A snap sets the head exactly 90° off targetYaw instead of adding to the current
            // value, and kicks pitch by 18; when this check fails the cooldown is still refilled
            // below.
            if (f_19796_.m_188501_() < 0.40f) {
                this.fakeHeadYaw = targetYaw + (f_19796_.m_188499_() ? 90.0f : -90.0f);
                this.fakePitch = this.fakePitch + (f_19796_.m_188499_() ? 18.0f : -18.0f);
            }
            // длинная пауза между щелчками
            snapCooldown = 30 + f_19796_.m_188503_(60); // 3–9 сек
        }

        // Очень редко “мгновенный разворот” тела
        if (f_19796_.m_188501_() < 0.004f) {
            // The body is flipped 180° from the player; at 3 degrees per call it takes about 60
            // processed calls to turn back. fakeYaw and all body yaw fields are set together so
            // the smoothing starts from the flipped value.
            float snapTo = targetYaw + (f_19796_.m_188499_() ? 180.0f : -180.0f);
            this.fakeYaw = snapTo;
            m_146922_(snapTo);
            f_19859_ = snapTo;
            f_20883_ = snapTo;
            f_20884_ = snapTo;
        }

        // Head yaw and pitch are written after every adjustment above, so the jerks and snaps of
        // this call take effect now.
        m_5616_(this.fakeHeadYaw);
        f_20885_ = this.fakeHeadYaw;
        f_20886_ = this.fakeHeadYaw;

        m_146926_(this.fakePitch);
        f_19860_ = this.fakePitch;

        // иногда случайный скачок-телепорт рядом
        if (f_19797_ % 25 == 0 && f_19796_.m_188501_() < 0.20f) {
            // Offsets x and z by (value − 0.5) × 2.5 each, e.g. 0.9 moves 1.0; y stays at
            // m_20186_().
            m_6021_(m_20185_() + (f_19796_.m_188500_() - 0.5) * 2.5,
                    m_20186_(),
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 2.5);
        }

        // лёгкое “дрожание”
        if (f_19797_ % 8 == 0) {
            // Adds (value − 0.5) × 0.18 to the x and z of the current motion, so 0.0 adds -0.09; y
            // is left as it is.
            m_20256_(m_20184_().m_82520_((f_19796_.m_188500_() - 0.5) * 0.18, 0.0, (f_19796_.m_188500_() - 0.5) * 0.18));
        }

        // вблизи прицел становится “резким”
        if (m_20270_(p) < 8.0) {
            // This sharper step runs after the angles were already written, so within 8 it only
            // changes the fields the next processed call starts from.
            this.fakeHeadYaw = m_21376_(this.fakeHeadYaw, targetYaw, 30.0f);
            this.fakePitch = m_21376_(this.fakePitch, targetPitch, 20.0f);
        }

        // Within 20 and on multiples of 30; since 30 is even, the parity gate above never blocks
        // this one.
        if (m_20270_(p) < 20.0 && f_19797_ % 30 == 0) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.BUG_CHASE.get(), m_5720_(), 0.8f, 0.8f + f_19796_.m_188501_() * 0.4f);
        }

        // движение к игроку
        if (f_19797_ % 5 == 0) {
            // Re-issued at speed 1.8, but only on multiples of 10, because odd values have already
            // returned.
            m_21573_().m_5624_(p, 1.8);
        }

        // Runs after the chase as well, so blocks and boats near the mob are handled whether or
        // not a player is found.
        walkOnWater();
        breakNearbyBoats();
    }

    @Override
    public boolean m_7327_(Entity victim) {
        // не бьём игрока, которого нельзя ранить
        if (victim instanceof Player pl && !HorrorTargeting.canBeHurt(pl)) return false;
        return super.m_7327_(victim);
    }

    // поворот угла не больше чем на maxStep за вызов
    private float m_21376_(float current, float target, float maxStep) {
        // Mth.m_14177_ is applied to the raw difference before it is clamped to [-maxStep,
        // maxStep]; a difference of 10 with maxStep 3 returns current + 3, and -10 returns current
        // - 3. The result itself is not wrapped again.
        float delta = Mth.m_14177_(target - current);
        if (delta > maxStep) delta = maxStep;
        if (delta < -maxStep) delta = -maxStep;
        return current + delta;
    }

    private void walkOnWater() {
        // Scans the layer one block below m_20183_(): offsets -1..1 on x and z around base give
        // nine positions, and each one matching Blocks.f_49990_ is set to the default state of
        // Blocks.f_50652_ with flag 3.
        BlockPos base = m_20183_().m_7495_();
        for (BlockPos pos : BlockPos.m_121940_(base.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS),
                base.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {
            if (m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
            }
        }
    }

    private void breakNearbyBoats() {
        // Every Boat found near the mob's box grown by m_82400_(1.5) is removed with the same
        // m_146870_ call the mob uses on itself, a sound plays at its position, and one
        // Items.f_42453_ is dropped via m_19998_.
        for (Entity e : m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5))) {
            if (e instanceof Boat b) {
                b.m_146870_();
                m_9236_().m_5594_(null, b.m_20183_(), SoundEvents.f_12601_, m_5720_(), 1.0f, 0.8f);
                // This check always passes here, since the only caller has already returned when
                // f_46443_ is set.
                if (!m_9236_().f_46443_) m_19998_(Items.f_42453_);
            }
        }
    }


    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 8. The m_165924_() speed test over 0.45 comes first, so a fast mob
        // plays run even though isMoving would also be true; otherwise it plays walk when moving
        // and idle when not.
        controllers.add(new AnimationController<>(this, "controller", 8, state -> {
            double spd = m_20184_().m_165924_();
            if (spd > 0.45) return state.setAndContinue(RawAnimation.begin().thenLoop("run"));
            if (state.isMoving()) return state.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }));
    }
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
    /**
     * GeckoLib reads this as the animation clock; it returns f_19797_, the same counter whose
     * parity gates m_8119_.
     */
    public double getTick(Object obj) { return f_19797_; }
}
