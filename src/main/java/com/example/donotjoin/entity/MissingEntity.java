/*
 * A motionless watcher that disappears when approached. On each m_8119_ call with f_46443_ false,
 * it takes the player HorrorTargeting.nearestPlayer returns for 64.0. It turns its EYES anchor
 * toward that player's m_146892_, then calls m_146870_ on itself once m_20270_ is 10.0 or less.
 * Damage whose m_7639_ is a Player is refused.
 */
package com.example.donotjoin.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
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

public class MissingEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    public MissingEntity(EntityType<? extends PathfinderMob> type, Level level) {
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

        Player player = HorrorTargeting.nearestPlayer(this, 64.0D);
        // With no player it leaves its facing as it was and stays.
        if (player == null) return;

        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());

        if (this.m_20270_(player) <= 10.0D) {
            this.m_146870_();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The RawAnimation is built inside the handler each time it runs, looping
        // "animation.missing.idle" with transition 0.
        controllers.add(new AnimationController<>(
                this,
                "controller",
                0,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("animation.missing.idle"))
        ));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A source whose m_7639_ is null fails instanceof and goes to the superclass like any
        // other non-player source.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
