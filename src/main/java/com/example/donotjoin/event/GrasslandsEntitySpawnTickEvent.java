/*
 * Counts ticks for each player in the GRASSLANDS dimension, and every 2400 ticks spawns a UsEntity
 * 20 blocks away at a random angle, storing its UUID in usMap. On every later tick the stored
 * entity is looked up. Once it is within 3 blocks, the player is moved to FACILITY at a fixed
 * point and the entity is discarded. Both static maps are keyed by player UUID and shared by all
 * player ticks.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.UsEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GrasslandsEntitySpawnTickEvent {

    private static final Map<UUID, Integer> timers = new HashMap<>();
    private static final Map<UUID, UUID> usMap = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        if (level.m_46472_() != ModDimensions.GRASSLANDS) return;

        UUID uuid = player.m_20148_();
        // The count only grows while the player is in GRASSLANDS, because of the dimension check
        // above.
        int timer = timers.getOrDefault(uuid, 0) + 1;
        timers.put(uuid, timer);

        // 20*60*2 = 2400 ticks, two minutes at 20 ticks per second. The timer is reset before
        // spawnUs, so a failed spawn still waits a full interval.
        if (timer >= 20 * 60 * 2) {
            timers.put(uuid, 0);
            spawnUs(level, player);
        }

        UUID entityId = usMap.get(uuid);
        // The usMap entry is kept when the entity is missing from this level or not alive, so it
        // is looked up again on later ticks.
        if (entityId == null) return;

        Entity entity = level.m_8791_(entityId);
        if (!(entity instanceof UsEntity us)) return;
        if (!us.m_6084_()) return;

        if (us.m_20270_(player) <= 3.0) {
            ServerLevel facility = player.f_8924_.m_129880_(ModDimensions.FACILITY);
            if (facility != null) {
                // The destination is always (0.5, 66, 0.5) and the player's rotation is kept. The
                // entity is discarded and forgotten even when FACILITY has no level.
                player.m_8999_(facility, 0.5, 66, 0.5, player.m_146908_(), player.m_146909_());
            }

            us.m_146870_();
            usMap.remove(uuid);
        }
    }

    private static void spawnUs(ServerLevel level, ServerPlayer player) {
        UsEntity us = ModEntities.US.get().m_20615_(level);
        if (us == null) return;

        // A random angle around the player, times 20, puts the entity on a circle of radius 20 at
        // the player's own y.
        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        double distance = 20.0;
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;

        us.m_7678_(x, player.m_20186_(), z, 0.0F, 0.0F);
        us.setTargetPlayer(player);
        level.m_7967_(us);
        // A new spawn overwrites any earlier UUID for this player.
        usMap.put(player.m_20148_(), us.m_20148_());
    }
}
