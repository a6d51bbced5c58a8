/*
 * Mimics a player as a mob: copyPlayer stores that player's name and UUID string in synched entity
 * data, the name getters read the name back, and the save and load overrides carry both strings
 * through the tag. On each tick where the level's f_46443_ flag is clear, it finds the nearest
 * eligible player within 128 blocks, snaps its facing to them, and then chases, stands still or
 * vanishes. Coming within 3 blocks, or being hit by a player, replaces it with a Player79Entity
 * aimed at that player and plays a scream. On the proximity path it simply removes itself if a
 * Player79Entity is already nearby.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModEntities;
import com.example.donotjoin.registry.ModSounds;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

public class DoppelgangerEntity extends PathfinderMob {




    public DoppelgangerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20)//max health
                .m_22268_(Attributes.f_22279_, 0.25)//speed
                .m_22268_(Attributes.f_22277_, 64);//follow range
    }

    /**
     * The default registered in m_8097_ is "Unknown", and both name getters return this value as
     * literal text.
     */
    private static final EntityDataAccessor<String> PLAYER_NAME =
            SynchedEntityData.m_135353_(DoppelgangerEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Holds the UUID as text and stays an empty string until copyPlayer runs; getCopiedUUID maps
     * that empty value back to null.
     */
    private static final EntityDataAccessor<String> PLAYER_UUID =
            SynchedEntityData.m_135353_(DoppelgangerEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Writes both synched values; the two println calls only log to standard output.
     */
    public void copyPlayer(ServerPlayer player) {
        this.f_19804_.m_135381_(PLAYER_NAME, player.m_36316_().getName());
        this.f_19804_.m_135381_(PLAYER_UUID, player.m_20148_().toString());

        System.out.println("[Doppelganger] Copying " + player.m_7755_().getString());
        System.out.println("[Doppelganger] UUID " + player.m_20148_());
    }

    // --- Nametag ---
    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.f_19804_.m_135370_(PLAYER_NAME));
    }

    private String copiedName = "Unknown";

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving and loading use the same two keys, so a reloaded doppelganger keeps the copied
        // name and UUID.
        tag.m_128359_("PlayerName", this.f_19804_.m_135370_(PLAYER_NAME));
        tag.m_128359_("PlayerUUID", this.f_19804_.m_135370_(PLAYER_UUID));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(PLAYER_NAME, tag.m_128461_("PlayerName"));
        this.f_19804_.m_135381_(PLAYER_UUID, tag.m_128461_("PlayerUUID"));
    }

    @Override
    public boolean m_20151_() {
        return true; // always show nametag
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(this.f_19804_.m_135370_(PLAYER_NAME));
    }
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PLAYER_NAME, "Unknown");
        this.f_19804_.m_135372_(PLAYER_UUID, "");
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below is skipped when the level's f_46443_ flag is set, so spawning and
        // discarding happen on one side only.
        if (this.m_9236_().f_46443_) return;

        // prefer the closest player within range
        Player player = HorrorTargeting.nearestPlayer(this, 128.0);
        if (player != null) {
            double dx = player.m_20185_() - this.m_20185_();
            double dz = player.m_20189_() - this.m_20189_();
            // Takes atan2 in degrees and subtracts 90. A player straight along +z (dx 0, dz 5)
            // gives 90 - 90 = 0, and one along +x (dx 5, dz 0) gives -90.
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;

            // hard snap head yaw, no lerping
            this.f_20885_ = this.f_20886_ = yaw;

            // also turn the head toward the player
            this.m_21563_().m_24960_(player, 360f, 360f);
        }
        // With no eligible player within 128 blocks it idles, and nothing below handles a null
        // player.
        if (player == null) return;

        // A true EyesClosed flag in the player's persistent data makes it stop pathing and remove
        // itself instead of approaching.
        if (player.getPersistentData().m_128471_("EyesClosed")) {
            this.m_21573_().m_26573_();
            this.m_146870_();// discard
            return;
        }
        double dist = m_20270_(player);//chase beyond 12 blocks, trigger at 3
        // Between 3 and 12 blocks it neither moves nor triggers, so it stands and stares until the
        // player comes closer.
        if (dist > 12) {
            this.m_21573_().m_5624_(player, 1.0D);
        } else {
            this.m_21573_().m_26573_();//stop and stand
        }
        m_21563_().m_24960_(player, 360, 360);//keep staring

        //janky bump
        if (dist <= 3) {
            // Searches this entity's box grown by 512 on each side; if any Player79Entity is
            // found, the doppelganger is removed with no scream and no spawn.
            boolean player79Exists = !this.m_9236_()
                    .m_45976_(Player79Entity.class,
                            this.m_20191_().m_82400_(512))// search radius
                    .isEmpty();
            if (player79Exists) {
                this.m_146870_();//only one Player79 at a time
                return;
            }
            // The new entity copies this one's position and rotation and targets the player. The
            // scream and discard below still happen if creation returned null.
            Player79Entity player79 = ModEntities.PLAYER79.get().m_20615_(this.m_9236_());
            if (player79 != null) {
                player79.m_7678_(
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        this.m_146908_(),
                        this.m_146909_()
                );
                player79.m_6710_(player);
                this.m_9236_().m_7967_(player79);
            }

            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    ModSounds.PLAYER79_SCREAM.get(),
                    SoundSource.HOSTILE,
                    3f,
                    1f
            );
            this.m_146870_();
        }




    }
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);

        if (this.m_9236_().f_46443_) return result;

        // Only damage attributed to a Player triggers the swap. No search for an existing
        // Player79Entity is made here, and the target is set only for a ServerPlayer.
        if(source.m_7639_() instanceof Player player) {
            Player79Entity player79 = ModEntities.PLAYER79.get().m_20615_(this.m_9236_());
            if (player79 != null) {
                player79.m_7678_(
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        this.m_146908_(),
                        this.m_146909_()
                );

                if (player instanceof ServerPlayer serverPlayer) {
                    player79.m_6710_(serverPlayer);
                }

                this.m_9236_().m_7967_(player79);

            }
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    ModSounds.PLAYER79_SCREAM.get(),
                    SoundSource.HOSTILE,
                    3f,
                    1f
            );
            this.m_146870_();  // discard doppelganger
            return result;

        }
        return result;
    }
    public UUID getCopiedUUID() {
        String s = this.f_19804_.m_135370_(PLAYER_UUID);
        // Returns null while the stored value is the empty default; UUID.fromString throws
        // IllegalArgumentException if the text is not a valid UUID.
        return s.isEmpty() ? null : UUID.fromString(s);
    }
}
