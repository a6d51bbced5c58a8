/*
 * A stationary particle cloud. Every tick it zeroes its motion, then, past its f_46443_ and
 * ServerLevel check, scans each player in the level. The first eligible player within 7 blocks
 * gets a 120-particle burst and, if hurtable, the m_6074_ call, and the entity then discards
 * itself. Otherwise, on every even tick it scatters 8 particles in a ring around itself, while
 * Geckolib loops a single idle animation.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GlitchEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.glitch.idle");

    public GlitchEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20334_(0, 0, 0); // stays still

        if (this.m_9236_().f_46443_ || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Creative and spectator players still trigger the burst and the removal but are
            // spared the m_6074_ call.
            if (HorrorTargeting.isNoticeable(player) && this.m_20270_(player) <= 7.0) {
                // clear particle burst where player found it
                serverLevel.m_8767_(ModParticles.GLITCH.get(), player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 120, 1.2, 1.2, 1.2, 0.25);
                if (HorrorTargeting.canBeHurt(player)) {
                    player.m_6074_();
                }
                this.m_146870_();
                // Returning right after the discard means at most one player is handled, and no
                // ambient particles are spawned on that tick.
                return;
            }
        }

        // spawn particles around every 2 ticks
        if (this.f_19797_ % 2 == 0) {
            for (int i = 0; i < 8; i++) {
                double offsetX, offsetY, offsetZ;
                // Uses rejection sampling: X and Z fall in [-6, 6) and Y in [-1.5, 4.5). Draws
                // closer than 3 blocks horizontally are repeated, so (2, 2) gives 8 < 9 and is
                // redrawn while (3, 0) gives 9 and is kept. About 80% of draws pass, so the loop
                // ends quickly.
                do {
                    // spawn in a big area (12x12 blocks)
                    offsetX = (this.f_19796_.m_188500_() - 0.5) * 12.0;
                    offsetY = (this.f_19796_.m_188500_() - 0.5) * 6.0 + 1.5;
                    offsetZ = (this.f_19796_.m_188500_() - 0.5) * 12.0;
                } while (offsetX * offsetX + offsetZ * offsetZ < 9.0); // ensure at least 3 blocks away from center

                double x = this.m_20185_() + offsetX;
                double y = this.m_20186_() + offsetY;
                double z = this.m_20189_() + offsetZ;
                serverLevel.m_8767_(ModParticles.GLITCH.get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Always sets the looping idle animation and continues, whatever the state holds.
     */
    private <T extends GeoEntity> PlayState predicate(AnimationState<T> state) {
        state.setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
}
