/*
 * Stalks the nearest player within 64 blocks by standing still and easing its head and body toward
 * them. When the player comes within 15 blocks it sets the synced CHASING flag and paths straight
 * at them. It removes itself when the player's persistent data has EyesClosed set. On touching the
 * player it plays ZERO_EXPLODE, sprays two particle types and removes itself. No goals are
 * registered, so all movement comes from m_8119_; CHASING is the state shared by m_8119_, m_8107_
 * and the animation controller, and it only goes back to false when no player is in range.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModParticles;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZeroEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.zero.idle");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.zero.run");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced so that the animation controller picks RUN or IDLE from the same flag the server
     * sets.
     */
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(ZeroEntity.class, EntityDataSerializers.f_135035_);
    private static final double STALK_RANGE = 64.0;
    private static final double CHASE_TRIGGER_DISTANCE = 15.0;

    public ZeroEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CHASING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 128.0D);
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }

        Player player = HorrorTargeting.nearestPlayer(this, STALK_RANGE);
        // With no player in range, the path stops and CHASING is cleared, which is the only way
        // the flag goes back to false.
        if (player == null) {
            m_21573_().m_26573_();
            f_19804_.m_135381_(CHASING, false);
            return;
        }

        // Checked before the collision test, so a player with EyesClosed set never triggers the
        // explosion; the entity is removed instead.
        if (player.getPersistentData().m_128471_("EyesClosed")) {
            m_21573_().m_26573_();
            m_146870_();
            return;
        }

        double distance = this.m_20270_(player);
        // Overlapping bounding boxes count as contact, whatever the value of distance.
        if (this.m_20191_().m_82381_(player.m_20191_())) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ZERO_EXPLODE.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
            explodeIntoParticles();
            m_146870_();
            return;
        }

        if (!isChasing()) {
            m_21573_().m_26573_();
            // Zeroes horizontal velocity but keeps the vertical part, so the mob can still fall
            // while it waits.
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            smoothLookAtPlayer(player);

            // For example, a distance of 14.9 sets CHASING, but this call still returns, so
            // pursuit starts on the next call.
            if (distance <= CHASE_TRIGGER_DISTANCE) {
                f_19804_.m_135381_(CHASING, true);
            }
            return;
        }

        smoothLookAtPlayer(player);
        // Copies the head angle into the yaw and then the yaw into the body angle, so all three
        // line up before pathing at speed 1.5.
        m_146922_(m_6080_());
        m_5618_(m_146908_());
        m_21573_().m_5624_(player, 1.5);
    }

    private void smoothLookAtPlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        double dy = (player.m_20188_() - this.m_20188_());

        // Subtracting 90 turns the atan2 angle into the yaw. A player straight along +z gives
        // atan2 of 90 degrees, so the target yaw is 0. The pitch is negated, so a player above
        // gives a negative pitch.
        float targetYaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        float targetPitch = (float)-(Math.atan2(dy, horizontalDistance) * (180.0 / Math.PI));

        // Each call closes a fraction of the gap: 0.15 for head yaw and pitch, 0.08 for the body,
        // which then also becomes the yaw.
        this.f_20885_ = Mth.m_14189_(0.15F, this.f_20885_, targetYaw);
        this.m_146926_(Mth.m_14179_(0.15F, this.m_146909_(), targetPitch));
        this.f_20883_ = Mth.m_14189_(0.08F, this.f_20883_, targetYaw);
        this.m_146922_(this.f_20883_);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // While idle, the body eases toward the yaw at 0.15 per call, and f_20884_ copies the
        // result.
        if (!m_9236_().f_46443_ && !isChasing()) {
            this.f_20883_ = Mth.m_14189_(0.15f, this.f_20883_, this.m_146908_());
            this.f_20884_ = this.f_20883_;
        }
    }

    private void explodeIntoParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Forty-five of each particle type, ninety in all.
        spawnExplosionParticle(serverLevel, ModParticles.ZERO_PARTICLE.get(), 45);
        spawnExplosionParticle(serverLevel, ModParticles.ZERO_PARTICLE_2.get(), 45);
    }

    private void spawnExplosionParticle(ServerLevel level, SimpleParticleType particle, int amount) {
        for (int i = 0; i < amount; i++) {
            // Positions fall within half the width on either side of the centre and between the
            // base and the full height. Horizontal velocity lies within plus or minus 0.4, and
            // upward velocity from 0 to 0.6.
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
            double y = this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_();
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
            double velocityX = (this.f_19796_.m_188500_() - 0.5) * 0.8;
            double velocityY = this.f_19796_.m_188500_() * 0.6;
            double velocityZ = (this.f_19796_.m_188500_() - 0.5) * 0.8;

            // Sent once per iteration with count 0 and factor 1.0, so each particle gets its own
            // position and motion values.
            level.m_8767_(particle, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0);
        }
    }

    public boolean isChasing() {
        return f_19804_.m_135370_(CHASING);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            // Follows the synced flag only, so client and server show RUN for exactly the calls
            // after CHASING was set.
            if (isChasing()) {
                return state.setAndContinue(RUN);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @NotNull
    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
}
