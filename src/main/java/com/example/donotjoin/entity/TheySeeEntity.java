/*
 * An underground stalker. On each m_8119_ pass with f_46443_ clear, it finds the nearest player
 * within 64 and ends its life on a count or when seen. Otherwise it paths toward that player until
 * 6 blocks off, then turns its eyes, body and head to them. GeckoLib reads the shared cache and
 * picks a walk or idle loop from whether it is moving.
 */
package com.example.donotjoin.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Spawned in the dark behind a player underground. While the player does not look at it, it
 * creeps toward them and stops 6 blocks away, staring. Once the player turns and sees it, it is
 * gone. It also goes after 1200 ticks, or with no player within 64.
 */
public class TheySeeEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Advanced before any other check, so the 1200th pass removes it even when the player is
     * close.
     */
    private int lifeTicks = 0;

    public TheySeeEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Player player = HorrorTargeting.nearestPlayer(this, 64.0D);
        if (++this.lifeTicks >= 1200 || player == null) {
            this.m_146870_();
            return;
        }

        // Seen: the look ray within about 14 degrees of its eyes and a clear line of sight.
        Vec3 toEyes = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        // Tested before any movement or turning, so on the pass where it is seen it neither steps
        // nor faces the player again.
        if (player.m_20252_(1.0F).m_82541_().m_82526_(toEyes) > 0.97D && player.m_142582_(this)) {
            this.m_146870_();
            return;
        }

        if (this.m_20270_(player) > 6.0D) {
            // The path is reset only on every tenth f_19797_ value, so it follows a moving player
            // in steps instead of recomputing on each pass.
            if (this.f_19797_ % 10 == 0) this.m_21573_().m_5624_(player, 1.0D);
        } else {
            // Within 6 blocks it halts on each pass, which also cancels a path set earlier from
            // farther off.
            this.m_21573_().m_26573_();
        }
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
        // Copying the yaw from m_146908_ into both fields keeps the body and head in line with the
        // gaze set just above.
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The loop name is picked from state.isMoving() whenever the controller asks, and the 4
        // blends the change between walk and idle.
        controllers.add(new AnimationController<>(this, "controller", 4, state -> state.setAndContinue(
                RawAnimation.begin().thenLoop(state.isMoving() ? "animation.they_see.walk" : "animation.they_see.idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
