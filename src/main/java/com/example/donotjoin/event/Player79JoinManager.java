/*
 * Makes player79 appear to join once per world, after five minutes of a player being online, while
 * Config.player79 is on. On login, a world that Player79WorldData already marks as joined adds the
 * tab entry at once; otherwise a countdown starts in joinTimers. onTick, once per server level
 * tick, counts down timers of players in that level; at zero it marks the world, adds the tab
 * entry and sends the join message. In the last 120 ticks it tries to send a port message, which
 * world data lets through once. Logout drops both map entries for the player.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.network.Player79TabList;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.world.Player79WorldData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public class Player79JoinManager {
    private static final Map<UUID, Integer> joinTimers = new HashMap<>();
    /**
     * True once this player has seen the join, either at login or when the timer ran out.
     */
    private static final Map<UUID, Boolean> hasJoined = new HashMap<>();
    /**
     * With a 6000-tick start, the port message becomes possible when the counter reaches 120,
     * after 5880 ticks.
     */
    private static final int PORT_GLITCH_TIME_TICKS = 120;
    /**
     * 20 * 300 = 6000 ticks.
     */
    private static final int DELAY_TICKS = 20 * (60 * 5); // 5 minutes


    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!Config.player79 || !(event.getEntity() instanceof ServerPlayer player)) return;

        UUID id = player.m_20148_();
        boolean player79AlreadyJoined = Player79WorldData.get(player.m_284548_()).hasJoined();

        if (player79AlreadyJoined) {
            hasJoined.put(id, true);
            Player79TabList.add(player);
            // Any leftover timer is dropped so the countdown cannot announce a second join.
            joinTimers.remove(id);
            return;
        }

        hasJoined.put(id, false);
        joinTimers.put(id, DELAY_TICKS);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        UUID id = player.m_20148_();
        joinTimers.remove(id);
        hasJoined.remove(id);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Config.player79) return;
        if (!(event.level instanceof ServerLevel level)) return;

        Iterator<Map.Entry<UUID, Integer>> joinIt = joinTimers.entrySet().iterator();
        while (joinIt.hasNext()) {
            var entry = joinIt.next();
            UUID id = entry.getKey();

            var player = level.m_7654_().m_6846_().m_11259_(id);
            // A player who is offline, not alive or in another level is skipped without counting
            // down; the timer resumes when the tick of the player's own level reaches it.
            if (player == null || !player.m_6084_() || player.m_9236_() != level) continue;
            if (hasJoined.getOrDefault(id, false)) continue;

            // One is taken off per tick of the player's level, and the new value is written back
            // only when the timer has not run out.
            int time = entry.getValue() - 1;

            if (time <= 0) {
                // The world flag makes later logins take the immediate path; other players'
                // running timers are not cleared, so each still counts down to its own join
                // message.
                Player79WorldData.get(level).setJoined(true);
                Player79TabList.add(player);
                player.m_213846_(Component.m_237113_("player79 joined the game").m_130940_(ChatFormatting.YELLOW));
                hasJoined.put(id, true);
                // Removing through the iterator lets the entry go during the loop without a
                // ConcurrentModificationException.
                joinIt.remove();
                continue;
            }

            if (time <= PORT_GLITCH_TIME_TICKS) {
                // This is called on every tick in the last 120, so the once-only guard lives in
                // world data.
                sendFakeLocalGamePortOnce(player, level);
            }

            entry.setValue(time);
        }
    }

    private static void sendFakeLocalGamePortOnce(ServerPlayer player, ServerLevel level) {
        Player79WorldData data = Player79WorldData.get(level);
        // Returns when markLocalGamePortSent gives false; the port is fetched only after it gives
        // true.
        if (!data.markLocalGamePortSent()) return;

        // The port number is read from world data, or created there, by getOrCreateLocalGamePort.
        int port = data.getOrCreateLocalGamePort(level);

        // Three text parts are joined, with the port number in green between white brackets.
        Component message =
                Component.m_237113_("Local game hosted on port [")
                        .m_130940_(ChatFormatting.WHITE)
                        .m_7220_(Component.m_237113_(String.valueOf(port)).m_130940_(ChatFormatting.GREEN))
                        .m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.WHITE));

        player.m_213846_(message);
    }
}
