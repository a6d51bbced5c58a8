/*
 * While a player is in ENDLESS_MINE and HorrorTargeting.isNoticeable allows it, schedules a scare
 * at a random time. The scare spawns a GhoulEntity near the player that targets them, turns their
 * view toward it, plays a scream and applies an effect, and the ghoul is discarded
 * DESPAWN_AFTER_TICKS later. The next scare time is stored in the player's persistent data, while
 * the active ghoul and its removal time are kept in two static maps keyed by player UUID and
 * shared across all players. Leaving the dimension clears all three.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.GhoulEntity;
import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import com.example.donotjoin.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class EndlessMineGhoulScareEvent {
    /**
     * Absent or 0 means unscheduled, so the first qualifying tick in the mine only schedules a
     * scare and never spawns one.
     */
    private static final String NEXT_SCARE = "DoNotJoin_EndlessMineGhoulNextScare";
    private static final int DESPAWN_AFTER_TICKS = 40;

    /**
     * Allows at most one ghoul per player: a scare that is due waits while an entry exists here.
     */
    private static final Map<UUID, UUID> activeGhoul = new HashMap<>();
    private static final Map<UUID, Long> despawnAt = new HashMap<>();

    private EndlessMineGhoulScareEvent() {
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        UUID playerId = player.m_20148_();

        if (level.m_46472_() != ModDimensions.ENDLESS_MINE) {
            // Only the bookkeeping is dropped on this path; a ghoul still in the world is not
            // discarded by it.
            activeGhoul.remove(playerId);
            despawnAt.remove(playerId);
            player.getPersistentData().m_128473_(NEXT_SCARE);
            return;
        }

        // While the player is not noticeable, despawn handling also waits, because it runs after
        // this check.
        if (!HorrorTargeting.isNoticeable(player)) return;

        long gameTime = level.m_46467_();
        handleDespawning(level, playerId, gameTime);

        long nextScare = player.getPersistentData().m_128454_(NEXT_SCARE);
        if (nextScare <= 0L) {
            scheduleNext(player, level, gameTime);
            return;
        }

        if (gameTime < nextScare) return;
        if (activeGhoul.containsKey(playerId)) return;

        spawnGhoulScare(level, player, gameTime);
        // Rescheduling happens even if spawnGhoulScare returned early, so a failed spawn still
        // waits a full delay.
        scheduleNext(player, level, gameTime);
    }

    private static void spawnGhoulScare(ServerLevel level, ServerPlayer player, long gameTime) {
        GhoulEntity ghoul = ModEntities.GHOUL.get().m_20615_(level);
        // The entity is created before a position is found; if findSpawnPos fails, the ghoul is
        // never added and nothing is recorded.
        if (ghoul == null) return;

        BlockPos spawnPos = findSpawnPos(level, player);
        if (spawnPos == null) return;

        ghoul.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, 0.0F, 0.0F);
        ghoul.m_6710_(player);
        level.m_7967_(ghoul);

        // Aims at the ghoul's position raised by m_20192_.
        forceLookAt(player, ghoul.m_20182_().m_82520_(0.0D, ghoul.m_20192_(), 0.0D));

        player.m_6330_(ModSounds.GHOUL_SCREAM.get(), SoundSource.HOSTILE, 1f, 1f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, true));

        activeGhoul.put(player.m_20148_(), ghoul.m_20148_());
        despawnAt.put(player.m_20148_(), gameTime + DESPAWN_AFTER_TICKS);
    }

    private static void handleDespawning(ServerLevel level, UUID playerId, long gameTime) {
        UUID ghoulId = activeGhoul.get(playerId);
        if (ghoulId == null) return;

        // A missing removal time defaults to the current time, so the ghoul is discarded at once.
        if (gameTime < despawnAt.getOrDefault(playerId, gameTime)) return;

        // The map entries are cleared even when the ghoul is no longer found in this level.
        if (level.m_8791_(ghoulId) instanceof GhoulEntity ghoul) {
            ghoul.m_146870_();
        }

        activeGhoul.remove(playerId);
        despawnAt.remove(playerId);
    }

    private static void scheduleNext(ServerPlayer player, ServerLevel level, long gameTime) {
        // Example: if m_188503_(121) returns 30, the delay is (60 + 30) * 20 = 1800 ticks after
        // gameTime.
        int delay = (60 + level.f_46441_.m_188503_(121)) * 20;
        player.getPersistentData().m_128356_(NEXT_SCARE, gameTime + delay);
    }

    private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        // Each attempt picks an angle and a distance from level.f_46441_, then scans y from 5
        // above to 6 below the player for an m_60795_ block with another above it and an m_280296_
        // block below it. The first match wins, and null is returned after 80 misses.
        for (int attempt = 0; attempt < 80; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = 7.0D + level.f_46441_.m_188500_() * 7.0D;

            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);

            for (int y = player.m_146904_() + 5; y >= player.m_146904_() - 6; y--) {
                BlockPos feet = new BlockPos(x, y, z);
                if (level.m_8055_(feet).m_60795_()
                        && level.m_8055_(feet.m_7494_()).m_60795_()
                        && level.m_8055_(feet.m_7495_()).m_280296_()) {
                    return feet;
                }
            }
        }
        return null;
    }

    private static void forceLookAt(ServerPlayer player, Vec3 target) {
        Vec3 eyes = player.m_146892_();
        Vec3 diff = target.m_82546_(eyes);

        double flatDistance = Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_);

        // Yaw is m_14136_ of the z and x differences in degrees minus 90, and pitch is the negated
        // angle of the vertical difference over the horizontal distance; the player is moved to
        // their own position, so only the rotation changes.
        float yaw = (float) (Mth.m_14136_(diff.f_82481_, diff.f_82479_) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(diff.f_82480_, flatDistance) * 180.0D / Math.PI);

        player.m_8999_(player.m_284548_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), yaw, pitch);
    }
}
