package com.example.donotjoin.entity;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SplitJumpscarePacket;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Cave watcher in a player's shape. It stands and stares at the nearest player within 128. When
 * that player comes within 4 it sends them SplitJumpscarePacket and is gone; with no player in
 * range, or after 1200 ticks, it goes silently.
 */
public class TheSplitEntity extends PathfinderMob {

    private int lifeTicks = 0;

    public TheSplitEntity(EntityType<? extends PathfinderMob> type, Level level) {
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

        Player player = HorrorTargeting.nearestPlayer(this, 128.0D);
        if (++this.lifeTicks >= 1200 || player == null) {
            this.m_146870_();
            return;
        }

        if (this.m_20270_(player) <= 4.0D) {
            // Only the player who came close sees the jumpscare.
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(new SplitJumpscarePacket(), serverPlayer);
            }
            this.m_146870_();
            return;
        }

        // m_7618_ turns yaw and pitch; the body and head follow the same yaw.
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }
}
