/*
 * Stops commands that look like an attempt to kick player79 and instead turns the server into a
 * lasting hardcore-style mode. That mode locks the difficulty at hard, sets a flag in overworld
 * saved data, sends a packet to every online client and posts two chat lines, the second held for
 * 40 ticks and sent by the server tick handler. Once the flag is on, deaths that pass the two mode
 * checks go into the same saved data, and the player's UUID goes into PENDING_SPECTATOR. Death,
 * respawn and login all add to that set, and the player tick handler drains it, making recorded
 * dead players spectators.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.Player79HardcorePacket;
import com.example.donotjoin.registry.Config;
import com.mojang.brigadier.ParseResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class Player79KickHardcoreEvent {
    /**
     * Key for the state in the overworld's data storage; renaming it makes getData start from
     * fresh, disabled data on worlds that already hold the mode.
     */
    private static final String DATA_NAME = "do_not_join_player79_hardcore";
    /**
     * UUIDs to check on their next end-of-tick; onPlayerTick consumes an entry once, whether or
     * not it changes anything.
     */
    private static final Set<UUID> PENDING_SPECTATOR = new HashSet<>();

    private Player79KickHardcoreEvent() {
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> parseResults = event.getParseResults();
        String command = parseResults.getReader().getString();

        // With the config flag off, every command, kick included, runs as normal.
        if (!Config.player79 || !isTryingToKickPlayer79(command)) {
            return;
        }

        // Cancelling keeps the kick from running, so player79 stays connected.
        event.setCanceled(true);

        MinecraftServer server = parseResults.getContext().getSource().m_81377_();
        enableHardcore(server);
        sendHardcoreVisuals(server);
        broadcast(server, "<player79> you can't kick me.", ChatFormatting.WHITE);
        // 40 ticks is about two seconds at the usual 20 ticks per second, so the second line lands
        // after the first.
        queueMessage(server, 40, "<player79> now your world is hardcore.", ChatFormatting.WHITE);
    }

    /**
     * Static and not part of the saved data, so any message still counting down is lost when the
     * server stops.
     */
    private static final List<PendingMessage> PENDING_MESSAGES = new ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase means one decrement per server tick; counting both phases
        // would halve every delay.
        if (event.phase != TickEvent.Phase.END) return;
        Iterator<PendingMessage> it = PENDING_MESSAGES.iterator();
        while (it.hasNext()) {
            PendingMessage pending = it.next();
            // The decrement comes before the test, so a delay of 40 is sent on the 40th end tick,
            // and a delay of 0 or less is sent on the first.
            pending.ticks--;
            if (pending.ticks <= 0) {
                broadcast(pending.server, pending.text, pending.color);
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                it.remove();
            }
        }
    }

    /**
     * Reaches only players online now; players who join later get the state from onLogin.
     */
    private static void sendHardcoreVisuals(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ModNetwork.sendToPlayer(new Player79HardcorePacket(true), player);
        }
    }

    private static void queueMessage(MinecraftServer server, int delayTicks, String text, ChatFormatting color) {
        PENDING_MESSAGES.add(new PendingMessage(server, delayTicks, text, color));
    }

    /**
     * Keeps the server so the broadcast can run later from the tick handler; ticks is the only
     * field that changes, as a countdown.
     */
    private static final class PendingMessage {
        private final MinecraftServer server;
        private final String text;
        private final ChatFormatting color;
        private int ticks;

        private PendingMessage(MinecraftServer server, int ticks, String text, ChatFormatting color) {
            this.server = server;
            this.ticks = ticks;
            this.text = text;
            this.color = color;
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Deaths before the mode is turned on are never recorded.
        if (!isHardcoreEnabled(player.f_8924_)) {
            return;
        }

        // A player for whom either check holds is neither recorded as dead nor queued.
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        Player79HardcoreData data = getData(player.f_8924_);
        // The UUID goes into the set, and the data is then marked dirty so it is written at the
        // next save; a second death adds no duplicate.
        data.deadPlayers.add(player.m_20148_());
        data.m_77762_();
        // The set keeps one entry per UUID, so onRespawn adding the same UUID again does no harm.
        PENDING_SPECTATOR.add(player.m_20148_());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Queued again because onPlayerTick may have used the death entry before the respawn; only
        // UUIDs in deadPlayers are actually switched.
        if (isHardcoreEnabled(player.f_8924_)) {
            PENDING_SPECTATOR.add(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Sent on every login, true or false, so the client's view matches this world even after a
        // session on a world in the other state.
        ModNetwork.sendToPlayer(new Player79HardcorePacket(isHardcoreEnabled(player.f_8924_)), player);

        if (!isHardcoreEnabled(player.f_8924_)) {
            return;
        }

        // Set again on each login, so the difficulty stays hard and locked while the mode is on.
        player.f_8924_.m_129827_(Difficulty.HARD, true);

        // A recorded dead player who logs back in is made a spectator again on their first end
        // tick.
        if (getData(player.f_8924_).deadPlayers.contains(player.m_20148_())) {
            PENDING_SPECTATOR.add(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // remove returns false when the UUID is absent, so one call both tests and consumes the
        // entry.
        if (!PENDING_SPECTATOR.remove(player.m_20148_())) {
            return;
        }

        Player79HardcoreData data = getData(player.f_8924_);
        // A player for whom this check holds is taken off the dead list and keeps their mode, so
        // later logins and respawns no longer make them a spectator.
        if (player.m_7500_()) {
            if (data.deadPlayers.remove(player.m_20148_())) {
                data.m_77762_();
            }
            return;
        }

        if (data.deadPlayers.contains(player.m_20148_())) {
            player.m_143403_(GameType.SPECTATOR);
            player.m_213846_(Component.m_237113_("<player79> say goodbye.").m_130940_(ChatFormatting.DARK_RED));
        }
    }

    /**
     * Sets the difficulty, then sets the flag and marks it dirty; then every online player not
     * excluded by the two checks is set to survival.
     */
    private static void enableHardcore(MinecraftServer server) {
        server.m_129827_(Difficulty.HARD, true);

        Player79HardcoreData data = getData(server);
        data.enabled = true;
        data.m_77762_();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!player.m_5833_() && !player.m_7500_()) {
                player.m_143403_(GameType.SURVIVAL);
            }
        }

        // Save the world right away so the hardcore state sticks
        server.m_195514_(false, true, true);
    }

    /**
     * Normalises the text by trimming it, dropping one leading slash, collapsing whitespace and
     * lowercasing. For example, "  /Kick   Player79  bye" becomes "kick player79 bye", which
     * matches the prefix test, while "kick player790" matches nothing. The last test matches
     * "name=player79" anywhere, in any command.
     */
    private static boolean isTryingToKickPlayer79(String rawCommand) {
        String command = rawCommand.trim();
        if (command.startsWith("/")) {
            command = command.substring(1);
        }
        command = command.replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);

        return command.equals("kick player79")
                || command.startsWith("kick player79 ")
                || command.equals("minecraft:kick player79")
                || command.startsWith("minecraft:kick player79 ")
                || command.contains("name=player79");
    }

    private static boolean isHardcoreEnabled(MinecraftServer server) {
        return getData(server).enabled;
    }

    /**
     * Always uses the overworld's storage, so every dimension shares one record; a new record is
     * built by the no-arg constructor when none is stored.
     */
    private static Player79HardcoreData getData(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(
                Player79HardcoreData::load,
                Player79HardcoreData::new,
                DATA_NAME
        );
    }

    private static void broadcast(MinecraftServer server, String message, ChatFormatting color) {
        Component component = Component.m_237113_(message).m_130940_(color);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(component);
        }
    }

    /**
     * The state that persists: the mode flag and the UUIDs of players recorded as dead.
     */
    private static final class Player79HardcoreData extends SavedData {
        private boolean enabled;
        private final Set<UUID> deadPlayers = new HashSet<>();

        /**
         * Reads entries by index from 0 up to the stored Count; an index with no UUID entry is
         * skipped, not treated as an error.
         */
        private static Player79HardcoreData load(CompoundTag tag) {
            Player79HardcoreData data = new Player79HardcoreData();
            data.enabled = tag.m_128471_("Enabled");

            CompoundTag deadPlayerTag = tag.m_128469_("DeadPlayers");
            int count = deadPlayerTag.m_128451_("Count");
            for (int i = 0; i < count; i++) {
                String key = "Player" + i;
                if (deadPlayerTag.m_128403_(key)) {
                    data.deadPlayers.add(deadPlayerTag.m_128342_(key));
                }
            }

            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Enabled", this.enabled);

            CompoundTag deadPlayerTag = new CompoundTag();
            int index = 0;
            for (UUID uuid : this.deadPlayers) {
                deadPlayerTag.m_128362_("Player" + index, uuid);
                index++;
            }
            deadPlayerTag.m_128405_("Count", index);
            tag.m_128365_("DeadPlayers", deadPlayerTag);

            return tag;
        }
    }
}
