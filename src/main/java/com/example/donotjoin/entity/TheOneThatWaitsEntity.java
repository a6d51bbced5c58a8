/*
 * Runs a stalker mob that waits with its back turned to the nearest noticeable player, then wakes
 * and chases once that player comes within 10 blocks. Each server tick first checks the one-minute
 * age limit, plays one of two spawn sounds once, and finds the nearest player within 48 blocks; a
 * missing or non-noticeable player halts navigation. While asleep it stands still facing away.
 * Once awake it faces the player and repaths toward them every third tick, and reaching 1 block
 * triggers particles, a sound and an effect before the mob removes itself.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModSounds;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class TheOneThatWaitsEntity extends PathfinderMob {

    /**
     * Compared against the straight-line distance in blocks from this mob to the player.
     */
    private static final double WAKE_DISTANCE =
        10.0D;

    private static final double HIT_DISTANCE =
        1.0D;

    /**
     * 1200 ticks, one minute at 20 ticks per second, measured against the entity's own tick count.
     */
    private static final int DESPAWN_TICKS =
        20 * 60;

    /**
     * Only ever switches from false to true, and it is not written to save data.
     */
    private boolean awake;

    /**
     * Starts at 0, so the first awake tick decrements it to -1 and paths immediately.
     */
    private int repathTimer;

    public TheOneThatWaitsEntity(
        EntityType<? extends PathfinderMob> type,
        Level level
    ) {
        super(type, level);

        this.m_6593_(null);

        this.m_20340_(
            false
        );

        this.m_21530_();

        // Lets it step up rises of up to 1.5 blocks without jumping.
        this.m_274367_(
            1.5F
        );
    }

    @Override
    protected void m_8099_() {
        // The only goal, door opening, with true asking the goal to close doors behind it;
        // movement itself is driven from tick through navigation.
        this.f_21345_.m_25352_(
            1,
            new OpenDoorGoal(
                this,
                true
            )
        );
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Speed 0.42 is the base that the 1.8 navigation multiplier in tick scales; knockback
        // resistance 1.0 keeps hits from pushing it.
        return Mob.m_21552_()
            .m_22268_(
                Attributes.f_22276_,
                9999.0D
            )
            .m_22268_(
                Attributes.f_22279_,
                0.42D
            )
            .m_22268_(
                Attributes.f_22277_,
                64.0D
            )
            .m_22268_(
                Attributes.f_22278_,
                1.0D
            );
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs on the server only.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Checked before anything else, so an old mob is removed even in the middle of a chase.
        if (this.f_19797_ >= DESPAWN_TICKS) {
            this.m_146870_();
            return;
        }

        this.playSpawnSoundOnce();

        Player player =
            HorrorTargeting.nearestPlayer(
                this,
                48.0D
            );

        // Stopping navigation here also freezes an awake chase until a noticeable player returns.
        if (!HorrorTargeting.isNoticeable(player)) {
            this.m_21573_()
                .m_26573_();

            return;
        }

        double distance =
            this.m_20270_(
                player
            );

        // Until woken, stand still with its back turned to the player
        if (!this.awake) {
            this.turnBackTo(
                player
            );

            this.m_21573_()
                .m_26573_();

            // Horizontal motion is zeroed but vertical motion is kept, so it still falls while
            // waiting.
            this.m_20334_(
                0.0D,
                this.m_20184_()
                    .f_82480_,
                0.0D
            );

            // Wakes at 10 blocks or less. The low-pitched sound plays only on the waking tick, and
            // that same tick continues straight into the chase.
            if (distance > WAKE_DISTANCE) {
                return;
            }

            this.awake = true;

            this.m_9236_().m_5594_(
                null,
                this.m_20183_(),
                SoundEvents.f_11850_,
                SoundSource.HOSTILE,
                1.0F,
                0.45F
            );
        }

        this.facePlayer(
            player
        );

        // The path is recomputed every 3 ticks rather than every tick, with speed multiplier 1.8.
        this.repathTimer--;

        if (this.repathTimer <= 0) {
            this.repathTimer =
                3;

            this.m_21573_()
                .m_26519_(
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    1.8D
                );
        }

        // Within 1 block the burst fires and the mob is removed in the same tick, so it can strike
        // at most once.
        if (distance <= HIT_DISTANCE) {
            this.burst(
                player
            );

            this.m_146870_();
        }
    }

    private void playSpawnSoundOnce() {

        // The flag lives in persistent data, which is saved with the entity, so the sound does not
        // replay after a reload; nextBoolean picks either sound with equal chance.
        if (this.getPersistentData()
                .m_128471_(
                    "DoNotJoin_TheOneThatWaitsSpawnSound"
                )) {
            return;
        }

        this.getPersistentData()
            .m_128379_(
                "DoNotJoin_TheOneThatWaitsSpawnSound",
                true
            );

        SoundEvent sound =
            this.f_19796_.m_188499_()
                ? ModSounds.THE_ONE_THAT_WAITS_SPAWN.get()
                : ModSounds.THE_ONE_THAT_WAITS_SPAWN2.get();

        this.m_9236_().m_5594_(
            null,
            this.m_20183_(),
            sound,
            SoundSource.HOSTILE,
            1.0F,
            1.0F
        );
    }

    private void facePlayer(
        Player player
    ) {
        double dx =
            player.m_20185_()
                - this.m_20185_();

        double dz =
            player.m_20189_()
                - this.m_20189_();

        // Example: a player due south (dx 0, dz 1) gives atan2(1,0) = 90°, minus 90 for yaw 0,
        // which faces south; body and head rotations, both current and previous, are all set to
        // it.
        float yaw =
            (float)(
                Mth.m_14136_(
                    dz,
                    dx
                )
                    * 180.0D
                    / Math.PI
            ) - 90.0F;

        this.m_146922_(
            yaw
        );

        this.f_20883_ =
            yaw;

        this.f_20884_ =
            yaw;

        this.f_20885_ =
            yaw;

        this.f_20886_ =
            yaw;
    }

    private void turnBackTo(
        Player player
    ) {
        double dx =
            player.m_20185_()
                - this.m_20185_();

        double dz =
            player.m_20189_()
                - this.m_20189_();

        // The same angle plus 180, so in the south example the yaw is 180 and the mob faces north,
        // away from the player.
        float yaw =
            (float)(
                Mth.m_14136_(
                    dz,
                    dx
                )
                    * 180.0D
                    / Math.PI
            ) - 90.0F
                + 180.0F;

        this.m_146922_(
            yaw
        );

        this.f_20883_ =
            yaw;

        this.f_20884_ =
            yaw;

        this.f_20885_ =
            yaw;

        this.f_20886_ =
            yaw;
    }

    private void burst(
        Player player
    ) {
        // Particles can only be sent through a ServerLevel.
        if (!(this.m_9236_()
            instanceof ServerLevel level)) {
            return;
        }

        // 120 red dust particles of scale 2.0, centred 1 block above the player's feet, spread
        // 0.9, 1.1 and 0.9 on x, y and z, at speed 0.05.
        level.m_8767_(
            new DustParticleOptions(
                new Vector3f(
                    1.0F,
                    0.0F,
                    0.0F
                ),
                2.0F
            ),
            player.m_20185_(),
            player.m_20186_()
                + 1.0D,
            player.m_20189_(),
            120,
            0.9D,
            1.1D,
            0.9D,
            0.05D
        );

        level.m_5594_(
            null,
            player.m_20183_(),
            ModSounds.THE_ONE_THAT_WAITS_JUMPSCARE.get(),
            SoundSource.HOSTILE,
            1.0F,
            1.0F
        );

        // 200 ticks is 10 seconds at amplifier 0, non-ambient, with particles hidden and the icon
        // shown.
        player.m_7292_(
            new MobEffectInstance(
                MobEffects.f_216964_,
                200,
                0,
                false,
                false,
                true
            )
        );
    }

    /**
     * With no distance despawn and an empty despawn check below, the DESPAWN_TICKS limit in tick
     * is the timed removal.
     */
    @Override
    public boolean m_6785_(
        double distanceToClosestPlayer
    ) {
        return false;
    }

    @Override
    public void m_6043_() {
    }
}
