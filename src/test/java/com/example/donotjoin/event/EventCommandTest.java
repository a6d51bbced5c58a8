/*
 * Drives the /donotjoinevent command through every accepted name. Each name must reach its handler
 * and leave a visible effect: either a recorder line of a given kind containing given text, or a
 * change in the player's inventory or in nearby entities' persistent data. Before each name, the
 * player goes through another dimension and back and the inventory is cleared; some names get a
 * prepared world or a mob first. Further tests cover the hunter and don't-look entities that are
 * checked every tick, unknown names, the random event, and a command source without a player.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class EventCommandTest extends GameHarness {
    /** Each accepted name and the effect it must leave: a recorded "[kind] text" line, or "state" (inventory/mob data). */
    private static final String EFFECTS = """
            missingskin packet MissingSkinPacket
            upsidedown packet UpsideDownLanguagePacket
            upsidedownlanguage packet UpsideDownLanguagePacket
            betatext packet BetaTextEventPacket
            hotbarlock packet selected hotbar slot
            glitch entity+ GlitchEntity
            wake chat <player79> check F3
            checkf3 chat <player79> check F3
            blocksaway chat <player79> check F3
            inventoryrearranged state
            beast entity+ Player79BeastEntity
            player79beast entity+ Player79BeastEntity
            wrongcoordinates packet WrongCoordinatesPacket
            unknownadvancement packet UnknownAdvancementPacket
            zerohudgravity packet ZeroGravityHudPacket
            lwjgl packet LWJGLAlertPacket
            paradise title you need a break?
            skyflicker packet SkyFlickerPacket
            crosshairblink packet CrosshairBlinkPacket
            inventorywatching packet InventoryWatchingPacket
            randomdooropen sound wooden_door.open
            entitystare state
            screentilt packet ScreenTiltPacket
            fakehungerdrop packet FakeHungerDropPacket
            moonblink packet MoonBlinkPacket
            oaksignmessage block oak_sign
            escape packet EscapeTitlePacket
            blockwatching block watching_depth_block
            watchingblock block watching_depth_block
            fakelag sound pitch 0.45
            fakelagspike sound pitch 0.45
            donotturnaround title don't turn around
            turnaround title don't turn around
            sleeprefused chat someone is already here
            fleshed entity+ TheFleshedEntity
            thefleshed entity+ TheFleshedEntity
            template entity+ TheTemplateEntity
            invisiblescopophobia entity+ ScopophobiaEntity
            scopophobia entity+ ScopophobiaEntity
            doppelganger entity+ DoppelgangerEntity
            darkness teleport the_darkness
            structure structure do_not_join:structure
            usstalk entity+ UsEntity
            noise sound do_not_join:voice
            falsemice sound do_not_join:falsemiceonvenus
            player79stalk entity+ Player79StalkEntity
            sandbox actionbar close your eyes.
            unknownscreenshot chat Saved screenshot as
            doorknock sound attack_wooden_door
            flashback packet FlashbackPacket
            player79 chat <player79>
            player79hunt chat <player79> here i come
            player79grasslands chat <player79> play with me
            dontlook entity+ DontLookEntity
            run entity+ DontLookEntity
            theysee entity+ TheySeeEntity
            system entity+ SystemEntity
            unknown entity+ UnknownEntity
            forgotten entity+ ForgottenEntity
            inventory state
            silence packet SilencePacket
            lookup chat <player79> look up
            """;

    @Test
    void everyEventNameReachesItsHandlerAndDoesItsEffect() {
        // The overworld, used for every placement and entity search in this test.
        ServerLevel world = game.server.m_129783_();
        // A door is built four blocks from spawn, its lower half at Y 64 and upper half at Y 65,
        // so the door sound events have a door to use.
        DoorBlock door = new DoorBlock(BlockBehaviour.Properties.m_284310_());
        world.m_7731_(new BlockPos(4, 64, 0), door.m_49966_(), 3);
        world.m_7731_(new BlockPos(4, 65, 0), door.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        for (int x = -70; x <= 70; x += 10) { // logs all around for the stalker's search ring
            for (int z = -70; z <= 70; z += 10) {
                world.m_7731_(new BlockPos(x, 64, z), Blocks.f_50000_.m_49966_(), 3);
            }
        }
        // Extra setup run just before a name's first command. Doorknock gets a stone row overhead,
        // upsidedownlanguage waits 2400 ticks, and beast starts with the death count at 10.
        // Theysee gets a cave, and both fleshed names start in the flesh dimension.
        Map<String, Runnable> setups = Map.of(
                "doorknock", () -> { for (int x = -2; x <= 2; x++) world.m_7731_(new BlockPos(x, 68, 0), Blocks.f_50069_.m_49966_(), 3); },
                "upsidedownlanguage", () -> game.tick(2400),
                "beast", () -> player().getPersistentData().m_128405_("DoNotJoin_Player79BeastDeaths", 10),
                "theysee", () -> {
                    // Carves air from Y 30 to 33 over 81 by 81 blocks and puts the player at Y 30,
                    // so the event finds a cave around them.
                    for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, 30, -40), new BlockPos(40, 33, 40))) world.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
                    player().m_6021_(0.5, 30, 0.5);
                },
                "fleshed", () -> player().teleportTo(game.server.m_129880_(ModDimensions.FLESH_DREAMS), 8.5, 1, 2.5, 0, 0),
                "thefleshed", () -> player().teleportTo(game.server.m_129880_(ModDimensions.FLESH_DREAMS), 8.5, 1, 2.5, 0, 0));
        List<String> failed = new ArrayList<>();
        // Each line splits into at most three parts: the name, the recorder kind, and the text,
        // which may hold spaces. A state line has only two parts, and parts[2] is read only when
        // the kind is not state.
        for (String line : EFFECTS.strip().split("\n")) {
            String[] parts = line.split(" ", 3);
            String name = parts[0];
            // Resetting before every name keeps the effects of the previous event out of this
            // one's check.
            reset(world);
            // Both inventory names get all 36 slots filled with 1 to 36 items, so any
            // rearrangement changes the state string.
            if (name.startsWith("inventory")) {
                for (int i = 0; i < 36; i++) player().m_150109_().m_6836_(i, new ItemStack(Items.f_42415_, i + 1));
            }
            // entitystare and both fakelag names need a mob nearby, so one is spawned at 6.5, 64,
            // 6.5.
            if (name.equals("entitystare") || name.startsWith("fakelag")) {
                Entity mob = ModEntities.HUMAN.get().m_20615_(world);
                mob.m_6021_(6.5, 64, 6.5);
                world.m_7967_(mob);
            }
            setups.getOrDefault(name, () -> { }).run();
            boolean done = false;
            for (int attempt = 0; attempt < 40 && !done; attempt++) { // "unknown" spawns one time in four
                // The state is taken and the recorder cleared before every attempt, so only this
                // attempt's effect counts.
                String before = state(world);
                Recorder.clear();
                game.type("/donotjoinevent " + name);
                game.tick(5);
                // Every attempt must at least be acknowledged by the command, even when its random
                // effect did not fire.
                assertRecorded("command", "Triggered event: " + name);
                // For a state line, done means the state string changed; otherwise a recorded line
                // of kind parts[1] containing parts[2] is required.
                done = parts[1].equals("state") ? !state(world).equals(before) : !recorded(parts[1], parts[2]).isEmpty();
            }
            // A failure keeps its line plus up to eight recorder lines, without overlay and
            // particle noise, so one run reports every failing name.
            if (!done) failed.add(line + " <- " + Recorder.lines().stream().filter(l -> !l.startsWith("[overlay]") && !l.startsWith("[particle]")).limit(8).toList());
        }
        // Comparing with an empty list shows all failures in one assertion message.
        assertEquals(List.of(), failed);
    }

    /** A round trip through another dimension ends the wake event and the selected-event state; back at spawn, empty-handed. */
    private void reset(ServerLevel world) {
        // A dead player gets 25 ticks, more than the 20-tick respawn, before being moved.
        if (!player().m_6084_()) game.tick(25);
        player().teleportTo(game.server.m_129880_(ModDimensions.GRASSLANDS), 0.5, 80, 0.5, 0, 0);
        player().teleportTo(world, 0.5, 64, 0.5, 0, 0);
        player().m_150109_().m_6211_();
    }

    /** The player's inventory with names, and the persistent data of the entities near the player. */
    private String state(ServerLevel world) {
        StringBuilder s = new StringBuilder();
        // Each stack's string and its tag, empty slots included, so swapping two stacks changes
        // the result.
        player().m_150109_().f_35974_.forEach(stack -> s.append(stack).append(stack.m_41783_()));
        // Adds the persistent data of the entities found within 24 blocks of the player.
        world.m_45933_(player(), player().m_20191_().m_82400_(24)).forEach(e -> s.append(e.getPersistentData()));
        return s.toString();
    }

    /** Handler One's hunter and don't-look entity are checked on every tick, not only on its rare event ticks. */
    @Test
    void theHunterKillsUpCloseAndTheDontLookEventEndsAfterTwentySeconds() {
        reset(game.server.m_129783_()); // the handler's maps outlive a game, and "random" above may have left a don't-look
        game.type("/donotjoinevent dontlook");
        game.tick(426); // its entity goes after 400 ticks, or on the first tick after a death and respawn
        Recorder.clear();
        // A second command must spawn a new don't-look entity, which shows the first event ended
        // after its 400 ticks.
        game.type("/donotjoinevent dontlook");
        assertRecorded("entity+", "DontLookEntity");

        game.type("/donotjoinevent player79hunt");
        // get(0) takes the hunter found within 40 blocks and moves it 2.8 blocks along X, inside
        // the 3-block reach.
        Player79Entity hunter = player().m_284548_().m_45976_(Player79Entity.class, player().m_20191_().m_82400_(40)).get(0);
        hunter.m_6021_(player().m_20185_() + 2.8, player().m_20186_(), player().m_20189_());
        // Three ticks are enough, because the hunter is checked on every tick.
        game.tick(3);
        assertTrue(player().m_21224_(), "the hunter within 3 blocks kills");
    }

    @Test
    void unknownNamesAndNonPlayerSourcesAreRefused() {
        // footsteps is refused like any other unknown name.
        game.type("/donotjoinevent havefun");
        game.type("/donotjoinevent footsteps");
        assertRecorded("command", "error: Unknown event: havefun");
        assertRecorded("command", "error: Unknown event: footsteps");
        boolean ran = false;
        for (int i = 0; i < 20 && !ran; i++) { // random picks a handler, and that handler one of its events
            Recorder.clear();
            game.type("/donotjoinevent random");
            game.tick(2);
            assertRecorded("command", "Triggered random event.");
            // Success means a line other than command, overlay or particle output appeared, so a
            // handler did something visible.
            ran = Recorder.lines().stream().anyMatch(l -> !l.startsWith("[command]") && !l.startsWith("[overlay]") && !l.startsWith("[particle]"));
        }
        assertTrue(ran);
        Recorder.clear();
        // The source is built from the server and null and carries no player, so triggering fails
        // and no moon blink packet is sent.
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.server, null), "donotjoinevent moonblink");
        assertRecorded("command", "error: Failed to trigger event.");
        assertEquals(0, recorded("packet", "MoonBlinkPacket").size());
    }
}
