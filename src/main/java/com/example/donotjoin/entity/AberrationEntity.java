package com.example.donotjoin.entity;

import com.example.donotjoin.network.AberrationOverlayPacket;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stands still and stares at the nearest player within 64. The moment that player looks straight
 * at it with a clear view, it covers their screen (AberrationOverlayPacket), plays
 * aberration_disappear where it stood, and is gone. It also goes after 1200 ticks, or with nobody
 * in range.
 */
public class AberrationEntity extends PathfinderMob {

    private int lifeTicks = 0;

    public AberrationEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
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

        this.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();

        // The look ray must be within about 14 degrees of its eyes (cos 0.97), and nothing may
        // block the player's line of sight.
        Vec3 toEyes = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        if (player.m_20252_(1.0F).m_82541_().m_82526_(toEyes) > 0.97D && player.m_142582_(this)) {
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(new AberrationOverlayPacket(), serverPlayer);
            }
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ABERRATION_DISAPPEAR.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }
}
