/*
 * A motionless attacker that lives for 20 ticks past its f_46443_ gate. On its first such tick it
 * screams once, and on every tick it turns toward the nearest eligible player within 32 blocks and
 * swings a ServerPlayer's view onto itself. It melee-attacks a hurtable player whose box touches
 * its own, and each successful hit adds two timed effects.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GhoulEntity extends PathfinderMob {

    /**
     * This key in the entity's persistent data marks the scream as done, so the sound plays once
     * per entity rather than on every tick.
     */
    private static final String SPAWN_SOUND_PLAYED = "DoNotJoin_GhoulSpawnSoundPlayed";
    private static final int DESPAWN_AFTER_TICKS = 20;
    private int lifeTicks;

    public GhoulEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(null);
        this.m_20340_(false);
        this.m_21530_();

        this.m_274367_(1f);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }


    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22268_(Attributes.f_22277_, 48)
                .m_22268_(Attributes.f_22281_, 5)
                .m_22268_(Attributes.f_22278_, 1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            return;
        }

        playSpawnSoundOnce();

        Player player = HorrorTargeting.nearestPlayer(this, 32);
        // isNoticeable rejects null, so a tick with no player within 32 blocks skips the turning.
        if (HorrorTargeting.isNoticeable(player)) {
            lookAtPlayer(player);
            if (player instanceof ServerPlayer serverPlayer) {
                forcePlayerToLookAtGhoul(serverPlayer);
            }
        }

        // With the pre-increment, the 20th tick removes the ghoul. The turning above still runs on
        // that tick, but the attack below does not.
        if (++this.lifeTicks >= DESPAWN_AFTER_TICKS) {
            this.m_146870_();
            return;
        }

        // canBeHurt also rejects null, creative and spectator players, so the checks below always
        // have a usable player.
        if (!HorrorTargeting.canBeHurt(player)) {
            return;
        }

        // Both conditions must hold: the player is within 1.35 blocks, and this box grown by 0.2
        // overlaps the player's box.
        if (this.m_20270_(player) <= 1.35f && this.m_20191_().m_82400_(0.2).m_82381_(player.m_20191_())) {
            this.m_7327_(player);
        }
    }

    private void playSpawnSoundOnce() {
        if (this.getPersistentData().m_128471_(SPAWN_SOUND_PLAYED)) {
            return;
        }

        this.getPersistentData().m_128379_(SPAWN_SOUND_PLAYED, true);
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.GHOUL_SCREAM.get(), SoundSource.HOSTILE, 1f, 1f);
    }

    private void lookAtPlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180D / Math.PI) - 90f;

        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
        this.m_21563_().m_24960_(player, 360f, 360f);
    }

    private void forcePlayerToLookAtGhoul(ServerPlayer player) {
        Vec3 eyes = player.m_146892_();
        // Aims at this entity's position raised by m_20192_(), then derives yaw and pitch from the
        // player's eyes the same way the other mobs do.
        Vec3 target = this.m_20182_().m_82520_(0.0, this.m_20192_(), 0.0);
        Vec3 diff = target.m_82546_(eyes);
        double flatDistance = Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_);

        float yaw = (float) (Mth.m_14136_(diff.f_82481_, diff.f_82479_) * 180D / Math.PI) - 90f;
        float pitch = (float) -(Mth.m_14136_(diff.f_82480_, flatDistance) * 180D / Math.PI);
        // Passes the player's own level and coordinates unchanged, so only yaw and pitch are
        // replaced.
        player.m_8999_(player.m_284548_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), yaw, pitch);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The check is repeated here so that any caller, not just m_8119_, is refused for creative
        // and spectator players.
        if (target instanceof Player player && !HorrorTargeting.canBeHurt(player)) return false;
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity living) {
            // Durations are in ticks: 100 and 160, which is 5 and 8 seconds at 20 ticks per
            // second, both at amplifier 0.
            living.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, true), this);
            living.m_147207_(new MobEffectInstance(MobEffects.f_19612_, 160, 0, false, false, true), this);
        }
        return hurt;
    }

    // never despawn when far from players
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
