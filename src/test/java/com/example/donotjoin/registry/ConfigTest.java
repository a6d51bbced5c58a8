/*
 * Checks that the common TOML file feeds the static Config fields and helpers. Every key can load
 * as false, and horrorEvents turns off every event helper. An out-of-range entitySpawnDelay falls
 * back to 6000, and keepInventory becomes the world rule at server start. player79=false silences
 * player79, and each gate turns off its own event. write() builds the file and makes the host
 * reload it, and after each test the defaults are written back.
 */
package com.example.donotjoin.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.world.Player79WorldData;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.ModLoader;
import standin.Recorder;

class ConfigTest extends GameHarness {
    /**
     * This is the file the host reloads, and write replaces its whole contents each time.
     */
    private static final Path FILE = ModLoader.configDir().resolve("do_not_join-common.toml");
    /**
     * These are the fourteen boolean keys, written in this order, and entitySpawnDelay is added
     * after them as a number.
     */
    private static final List<String> KEYS = List.of("keepInventory", "horrorEvents", "rareEvents",
            "dimensionTeleportEvents", "paradiseEvent", "sandboxEvent", "darknessSleepEvent", "player79GrasslandsEvent",
            "player79WakeEvent", "nightmareSleepEvent", "endlessMineEvent", "player79", "scopophobia", "player79AntiCheat");

    /** Writes the common file as a player would edit it (every key true, delay 6000, except the given values) and lets the host reload it. */
    private static void write(Map<String, Object> values) {
        StringBuilder toml = new StringBuilder("[General]\n");
        // Map.of("player79", false) gives player79 = false and every other key = true, followed by
        // entitySpawnDelay = 6000.
        KEYS.forEach(key -> toml.append(key).append(" = ").append(values.getOrDefault(key, true)).append('\n'));
        toml.append("entitySpawnDelay = ").append(values.getOrDefault("entitySpawnDelay", 6000)).append('\n');
        try {
            Files.writeString(FILE, toml);
        } catch (IOException e) {
            // The checked IOException is wrapped so that callers need no throws clause.
            throw new RuntimeException(e);
        }
        ModLoader.reloadConfigs();
    }

    @AfterEach
    void restoreDefaults() {
        // An empty map sets every key to true and the delay to 6000, so no test's settings reach
        // the next test.
        write(Map.of());
    }

    @Test
    void theCommonFileLoadsIntoConfig() throws IOException {
        String written = Files.readString(FILE);
        // The file starts with the [General] section that write() also produces, and the file's
        // text is the failure message.
        assertTrue(written.contains("[General]"), written);

        Map<String, Object> off = new LinkedHashMap<>();
        KEYS.forEach(key -> off.put(key, false));
        off.put("entitySpawnDelay", 1234);
        write(off);
        // Fourteen falses and then 1234, in KEYS order, so a field read from the wrong key shows
        // at its own place in the list.
        assertEquals(List.of(false, false, false, false, false, false, false, false, false, false, false, false, false, false, 1234),
                List.of(Config.keepInventory, Config.horrorEvents, Config.rareEvents, Config.dimensionTeleportEvents,
                        Config.paradiseEvent, Config.sandboxEvent, Config.darknessSleepEvent, Config.player79GrasslandsEvent,
                        Config.player79WakeEvent, Config.nightmareSleepEvent, Config.endlessMineEvent, Config.player79,
                        Config.scopophobia, Config.player79AntiCheat, Config.ENTITY_SPAWN_DELAY.get()));

        // horrorEvents is the master switch of every helper; an out-of-range delay falls back to its default
        write(Map.of("horrorEvents", false, "entitySpawnDelay", 0));
        // With horrorEvents false, all nine helpers read false although their own keys stay true,
        // and the delay of 0 reads back as 6000.
        assertEquals(List.of(false, false, false, false, false, false, false, false, false, 6000),
                List.of(Config.rareEventsEnabled(), Config.dimensionTeleportEventsEnabled(), Config.paradiseEventEnabled(),
                        Config.sandboxEventEnabled(), Config.darknessSleepEventEnabled(), Config.player79GrasslandsEventEnabled(),
                        Config.player79WakeEventEnabled(), Config.nightmareSleepEventEnabled(), Config.endlessMineEventEnabled(),
                        Config.ENTITY_SPAWN_DELAY.get()));
    }

    @Test
    void keepInventoryBecomesTheWorldRuleWhenTheServerStarts() {
        // The check runs once with true and once with false, restarting the game each time,
        // because the rule is applied when the server starts.
        for (boolean keep : new boolean[] {true, false}) {
            write(Map.of("keepInventory", keep));
            game.stop();
            game = Game.start();
            // Clearing here means any ItemEntity found below was dropped in this round.
            Recorder.clear();
            // Three items go in slot 0 before the death: with keepInventory they stay in the slot,
            // and without it they drop as an ItemEntity.
            player().m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 3));
            player().m_6074_();
            game.tick(21);
            assertEquals(keep, !player().m_150109_().m_8020_(0).m_41619_(), "items kept with keepInventory=" + keep);
            assertEquals(keep, recorded("entity+", "ItemEntity").isEmpty(), "items dropped with keepInventory=" + keep);
        }
    }

    @Test
    void withPlayer79OffNothingRepliesJoinsOrAnswersAKick() {
        write(Map.of("player79", false));
        game.type("hello");
        game.type("/kick player79");
        // 6000 ticks reach the five-minute join time, and with the switch off they must pass with
        // no join.
        game.tick(6000);
        Player79WorldData.get(player().m_284548_()).setJoined(true); // nor a tab entry at login where it had joined
        game.server.logIn(new GameProfile(UUID.randomUUID(), "Other"));
        // No chat line names player79, and no tab-list packet was sent.
        assertEquals(List.of(), recorded("chat", "player79"));
        assertEquals(List.of(), recorded("packet", "tab list"));
    }

    @Test
    void eachGateSwitchesItsEventOff() {
        ServerLevel world = game.server.m_129783_();
        // Each row holds the gate key, the event command (or - when another path triggers the
        // event), the recorder channel and the expected text.
        String[] rows = {
                "paradiseEvent paradise title you need a break?",
                "sandboxEvent sandbox actionbar close your eyes.",
                "darknessSleepEvent darkness teleport the_darkness",
                "player79GrasslandsEvent player79grasslands chat play with me",
                "player79WakeEvent wake chat check F3",
                "dimensionTeleportEvents darkness teleport the_darkness",
                "horrorEvents blockwatching block watching_depth_block",
                "nightmareSleepEvent - teleport ->",
                "endlessMineEvent - teleport endless_mine"};
        for (String row : rows) {
            // A limit of 4 keeps the spaces in the text, so "sandboxEvent sandbox actionbar close
            // your eyes." gives four fields ending in "close your eyes.".
            String[] r = row.split(" ", 4);
            // Off comes first and then on, so each row also shows the event working once its gate
            // is back on.
            for (boolean on : new boolean[] {false, true}) {
                write(Map.of(r[0], on));
                // Each round first visits GRASSLANDS and then returns to (0.5, 64, 0.5) in the
                // overworld.
                player().teleportTo(game.server.m_129880_(ModDimensions.GRASSLANDS), 0.5, 80, 0.5, 0, 0);
                player().teleportTo(world, 0.5, 64, 0.5, 0, 0);
                Recorder.clear();
                if (r[0].equals("nightmareSleepEvent")) { // a quarter of the wakes in the overworld lead to a nightmare
                    for (int i = 0; i < 40 && recorded("teleport", "->").isEmpty(); i++) {
                        // The player sleeps and wakes, at most 40 times, until a teleport line
                        // containing -> is recorded.
                        player().startSleeping(new BlockPos(0, 64, 0));
                        player().m_6145_(false, true);
                    }
                } else if (r[0].equals("endlessMineEvent")) { // the last tick of a 20-minute cave stay
                    // The blocks at y 41 and 42 are set where the player is placed for the cave
                    // stay.
                    world.m_7731_(new BlockPos(0, 41, 0), Blocks.f_50016_.m_49966_(), 3);
                    world.m_7731_(new BlockPos(0, 42, 0), Blocks.f_50016_.m_49966_(), 3);
                    player().m_6021_(0.5, 41, 0.5);
                    // 20 * 60 * 20 - 1 = 23999 cave ticks, one short of 20 minutes at 20 ticks a
                    // second, so the 2 ticks below reach the limit.
                    player().getPersistentData().m_128405_("DoNotJoin_EndlessMineCaveTicks", 20 * 60 * 20 - 1);
                    game.tick(2);
                } else {
                    game.type("/donotjoinevent " + r[1]);
                    game.tick(2);
                }
                // on must match whether any line on the row's channel contains its text, and the
                // message names the row and the setting.
                assertEquals(on, !recorded(r[2], r[3]).isEmpty(), row + " with " + r[0] + "=" + on);
            }
        }
    }
}
