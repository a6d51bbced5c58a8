/*
 * Keeps a GeckoLib-animated figure fixed in place and turns it each server pass toward the player
 * that HorrorTargeting.nearestPlayer returns within radius 128. It vanishes through m_146870_ once
 * that player is within 10, or after 600 counted passes. The empty goal method leaves the
 * overridden update to drive all behaviour, and damage from players is refused.
 */
package com.example.donotjoin.entity;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Player79StalkEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int lifeTicks = 0;

    public Player79StalkEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        this.m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The third value, 128.0, equals the radius the update passes to
        // HorrorTargeting.nearestPlayer.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 128.0);
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The code below runs on the server side only; the client still gets the superclass update
        // above.
        if (this.m_9236_().f_46443_) return;
        // Stands perfectly still
        this.m_20334_(0.0, 0.0, 0.0);
        Player target = HorrorTargeting.nearestPlayer(this, 128.0);
        if (target != null) {
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
            this.m_21563_().m_24960_(target, 360.0F, 360.0F);
            // Copies the new m_146908_ value into f_20885_ and then f_20886_, so all three agree
            // after the turn.
            this.f_20885_ = this.m_146908_();
            this.f_20886_ = this.f_20885_;
            // Vanishes once the player gets close
            if (this.m_20270_(target) <= 10.0) {
                this.m_146870_();
                return;
            }
        }
        // The pre-increment makes the 600th counted pass trigger; a null target still counts.
        if (++this.lifeTicks >= 600) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller, named "controller" with transition 0, keeps looping
        // animation.player79.idle whatever the state.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(RawAnimation.begin().thenLoop("animation.player79.idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        // GeckoLib's animation clock is read from f_19797_.
        return this.f_19797_;
    }
}
