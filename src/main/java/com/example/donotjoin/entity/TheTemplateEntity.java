package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundSource;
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
 * A tall figure placed far from the player (70 blocks by the "template" event). It never moves
 * and faces the nearest player within 160. When that player looks straight at it, or comes within
 * 24, it plays template_disappear and is gone. It also goes after 2400 ticks or with nobody in
 * range.
 */
public class TheTemplateEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private int lifeTicks = 0;

    public TheTemplateEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4000.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 160.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Player player = HorrorTargeting.nearestPlayer(this, 160.0D);
        if (++this.lifeTicks >= 2400 || player == null) {
            this.m_146870_();
            return;
        }

        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();

        // Seen means the look ray is within about 8 degrees of its eyes (cos 0.99) with a clear
        // line of sight.
        Vec3 toEyes = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        boolean seen = player.m_20252_(1.0F).m_82541_().m_82526_(toEyes) > 0.99D && player.m_142582_(this);
        if (seen || this.m_20270_(player) <= 24.0D) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.TEMPLATE_DISAPPEAR.get(), SoundSource.HOSTILE, 4.0F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("animation.the_template.idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
