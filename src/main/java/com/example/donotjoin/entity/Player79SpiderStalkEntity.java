/*
 * Keeps the climbing mob's climbing, lifetime, water and boat behavior but replaces the hunt with
 * watching. It never sets a target, looks at the nearest player within 128, and discards itself
 * once that player's persistent EyesClosed flag is true or they come within 8 blocks. Beyond 18
 * blocks it paths toward them, and between 8 and 18 it holds its horizontal position.
 */
package com.example.donotjoin.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Player79SpiderStalkEntity extends Player79SpiderEntity {

    public Player79SpiderStalkEntity(EntityType<? extends Player79SpiderStalkEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // f_22279_ is 0.0, which getMovementSpeed reports to the climber library.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        // No attack or target goals are registered, so only floating and looking remain.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void updateChaseAndAttack() {
        if (this.m_9236_().f_46443_) return;
        Player target = HorrorTargeting.nearestPlayer(this, 128.0D);
        // Clearing target and aggression each tick keeps the inherited CHASE animation and melee
        // path from ever engaging.
        this.m_6710_(null);
        this.m_21561_(false);
        if (target == null) {
            this.m_21573_().m_26573_();
            return;
        }

        this.m_21563_().m_24960_(target, 360.0F, 360.0F);
        // Closing the eyes or coming within 8 blocks removes it at once.
        boolean eyesClosed = target.getPersistentData().m_128471_("EyesClosed");
        if (eyesClosed || this.m_20270_(target) <= 8.0D) {
            this.m_21573_().m_26573_();
            this.m_146870_();
            return;
        }
        if (this.m_20270_(target) > 18.0D) {
            this.m_21573_().m_5624_(target, 0.95D);
        } else {
            this.m_21573_().m_26573_();
            // Horizontal velocity is zeroed but vertical is kept, so it can still fall or climb in
            // place.
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Player damage is refused as in the parent's glider sibling; other sources go through.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_6094_() { return false; }
}
