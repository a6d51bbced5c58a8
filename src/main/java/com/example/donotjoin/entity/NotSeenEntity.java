/*
 * A stationary figure with a fixed lifespan that stares at a player. On each m_8119_ call with
 * f_46443_ false it counts lifeTicks and calls m_146870_ at 1200, or sooner when
 * HorrorTargeting.nearestPlayer finds no player for 128.0. A player within 5.0 by m_20270_ sets
 * off SoundEvents.f_11689_ at the figure's own position, followed by m_146870_. Otherwise it
 * computes yaw and pitch toward that player and writes them into every rotation setter and field
 * it touches. Player-caused damage is refused.
 */
package com.example.donotjoin.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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

public class NotSeenEntity extends PathfinderMob implements GeoEntity {

    private int lifeTicks = 0;

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    public NotSeenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 128.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        // Only calls past the f_46443_ check are counted. The 1200 limit is tested before the
        // player lookup, so it ends the figure even with a player close by.
        this.lifeTicks++;

        // Удаляем, если игрок так и не подошёл
        if (this.lifeTicks >= 1200) {
            this.m_146870_();
            return;
        }

        Player player = HorrorTargeting.nearestPlayer(this, 128.0D);

        if (player == null) {
            this.m_146870_();
            return;
        }

        // ===== ПОДХОД =====
        if (this.m_20270_(player) <= 5.0D) {

            this.m_9236_().m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11689_.m_203334_(),
                    SoundSource.HOSTILE,
                    4.0F,
                    1.0F
            );

            this.m_146870_();
            return;
        }

        // ===== СМОТРИТ =====
        double dx = player.m_20185_() - this.m_20185_();
        double dy = player.m_20188_() - this.m_20188_();
        double dz = player.m_20189_() - this.m_20189_();

        double distXZ = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float)(-Math.toDegrees(Math.atan2(dy, distXZ)));

        this.m_146922_(yaw);
        this.m_146926_(pitch);

        this.m_5616_(yaw);
        this.m_5618_(yaw);

        // The same yaw goes into five fields and the pitch into f_19860_, around repeated setter
        // calls. Every rotation value this call touches therefore carries one direction before
        // m_21563_ and m_146867_ run.
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.f_19859_ = yaw;

        this.f_19860_ = pitch;

        this.m_5618_(yaw);
        this.m_5616_(yaw);
        this.m_146926_(pitch);

        this.m_21563_().m_24960_(player, 360.0F, 360.0F);
        this.m_146867_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Loops the animation named "idle" with transition 0, built anew each time the handler
        // runs.
        controllers.add(new AnimationController<>(
                this,
                "controller",
                0,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("idle"))
        ));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only sources whose m_7639_ is a Player are refused; all others reach the superclass.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
