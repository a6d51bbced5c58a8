/*
 * Runs a motionless watcher with no goals that turns to face the nearest player within 64 blocks.
 * When that player looks almost straight at it with a clear line of sight, it starts a two-second
 * jumpscare: an error overlay packet and a sound for that player. When the timer ends it hides the
 * overlay, moves the player to the WORLD_OF_HELL dimension if it exists, and removes itself.
 * Player-caused damage is ignored.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.BinaryErrorOverlayPacket;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModSounds;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TheBinaryEntity extends Mob {

    /**
     * Jumpscare state is kept only in memory; none of it is saved.
     */
    private boolean jumpscareStarted = false;
    private int jumpscareTicks = 0;
    /**
     * A UUID so the player is looked up fresh when the timer ends, after they may have left.
     */
    private UUID jumpscarePlayer = null;

    private static final int JUMPSCARE_DURATION = 40; // 2 seconds

    public TheBinaryEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);

        this.f_21365_ = new LookControl(this);
        this.f_21364_ = 0;
        this.f_19794_ = false;
    }

    // ==================== ATTRIBUTES ====================

    public static AttributeSupplier.Builder createAttributes() {
        // High health together with immunity to player damage.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // ==================== MOB BEHAVIOR ====================

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false; // Never despawn
    }

    @Override
    public boolean m_8028_() {
        return false;
    }

    @Override
    protected void m_8099_() {
        // No goals registered
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        // While the jumpscare runs, it skips looking and detection, so only one player is affected
        // per entity.
        if (jumpscareStarted) {
            jumpscareTicks++;

            if (jumpscareTicks >= JUMPSCARE_DURATION) {
                ServerPlayer serverPlayer =
                        this.m_9236_().m_7654_().m_6846_().m_11259_(jumpscarePlayer);

                // If the player went offline, the teleport is skipped but the entity still resets
                // and removes itself.
                if (serverPlayer != null) {
                    teleportToWorldOfHell(serverPlayer);
                }

                jumpscareStarted = false;
                jumpscareTicks = 0;
                jumpscarePlayer = null;
                this.m_146870_();
            }
            return;
        }

        Player closest = HorrorTargeting.nearestPlayer(this, 64.0D);
        if (closest == null) return;
        this.m_21563_().m_24960_(closest, 360.0F, 360.0F);

        this.m_20256_(Vec3.f_82478_);

        // Only server players can be sent the packet and sound, so other player types never
        // trigger it.
        if (isPlayerLookingAt(closest) && closest instanceof ServerPlayer serverPlayer) {
            startJumpscare(serverPlayer);
        }
    }

    private void startJumpscare(ServerPlayer player) {
        // Guard against a second start; the tick path already returns early while one is active.
        if (jumpscareStarted) return;

        jumpscareStarted = true;
        jumpscareTicks = 0;
        jumpscarePlayer = player.m_20148_();

        // Show the error overlay on the client
        ModNetwork.sendToPlayer(new BinaryErrorOverlayPacket(true), player);

        // Play jumpscare sound
        player.m_6330_(ModSounds.BINARY_JUMPSCARE.get(),
                SoundSource.HOSTILE, 1.5F, 1.0F);
    }

    private void teleportToWorldOfHell(ServerPlayer player) {
        ServerLevel hellWorld = player.f_8924_.m_129880_(ModDimensions.WORLD_OF_HELL);
        // If the dimension is not loaded, the overlay is still hidden so the player is not left
        // with it on screen.
        if (hellWorld == null) {
            ModNetwork.sendToPlayer(new BinaryErrorOverlayPacket(false), player);
            return;
        }

        // Hide the error overlay
        ModNetwork.sendToPlayer(new BinaryErrorOverlayPacket(false), player);
        // Lands at block (0, 62, 0) centred at 0.5, keeping the player's current yaw and pitch.
        player.m_8999_(hellWorld, 0.5, 62, 0.5,
                player.m_146908_(), player.m_146909_());
    }

    private boolean isPlayerLookingAt(Player player) {
        Vec3 playerLookVec = player.m_20154_().m_82541_();
        Vec3 entityPos = this.m_20182_();
        Vec3 playerPos = player.m_20182_();
        Vec3 toEntity = entityPos.m_82546_(playerPos).m_82541_();
        double dotProduct = playerLookVec.m_82526_(toEntity);
        // A dot product of 0.98 between unit vectors allows an angle of about 11.5° between the
        // player's view and the direction to the entity. The line-of-sight check then rules out
        // looking through walls.
        if (dotProduct < 0.98) return false;
        return player.m_142582_(this);
    }
}
