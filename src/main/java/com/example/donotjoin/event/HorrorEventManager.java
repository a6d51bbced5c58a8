/*
 * Holds static state shared by the horror events: a concurrent set of paused player UUIDs, and a
 * rotation that picks one of three handlers from the level's m_46467_ counter. Pausing is recorded
 * per player, but areEventsPaused stays true while any player is paused.
 */
package com.example.donotjoin.event;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class HorrorEventManager {
    private static final int HANDLER_COUNT = 3;
    private static final long HANDLER_SWITCH_TICKS = 12_000;

    /**
     * Backed by a ConcurrentHashMap, so adds and removes need no locking. Adding a duplicate or
     * removing an absent UUID changes nothing.
     */
    private static final Set<UUID> PAUSED_EVENT_PLAYERS =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void pauseAllEvents(ServerPlayer player) {
        PAUSED_EVENT_PLAYERS.add(player.m_20148_());
    }

    public static void resumeAllEvents(ServerPlayer player) {
        PAUSED_EVENT_PLAYERS.remove(player.m_20148_());
    }

    public static boolean areEventsPaused() {
        return !PAUSED_EVENT_PLAYERS.isEmpty();
    }

    public static int getActiveHandler(ServerLevel level) {
        // Each handler lasts 12000 ticks: counter 30000 gives window 2 and handler 2, and 36000
        // gives window 3 and handler 0.
        long handlerWindow = level.m_46467_() / HANDLER_SWITCH_TICKS;
        // floorMod keeps the result in 0 to 2 even for a negative window; -1 gives 2.
        return Math.floorMod(handlerWindow, HANDLER_COUNT);
    }

    public static boolean useFirstHandler(ServerLevel level) {
        return getActiveHandler(level) == 0;
    }

    public static boolean useSecondHandler(ServerLevel level) {
        return getActiveHandler(level) == 1;
    }

    public static boolean useThirdHandler(ServerLevel level) {
        return getActiveHandler(level) == 2;
    }

    /**
     * True only in the Level.f_46428_ dimension at y 45 or below.
     */
    public static boolean isInCave(ServerPlayer player) {
        return player.m_9236_().m_46472_() == Level.f_46428_
                && player.m_20186_() <= 45.0;
    }
}
