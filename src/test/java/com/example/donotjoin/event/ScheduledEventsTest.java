package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.registry.ModEntities;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.ModLoader;
import standin.Recorder;

/** The timed events of handlers One (window 0), Two (window 1) and Three (window 2), each window 12000 game ticks. */
class ScheduledEventsTest extends GameHarness {
    private static final Path FILE = ModLoader.configDir().resolve("do_not_join-common.toml");
    private static final List<String> NOISE = List.of("[overlay]", "[particle]", "Player79WakeEventPacket", "go to sleep",
            "Local game hosted", "joined the game", "tab list", "[command]", "[entity-]");

    private ServerLevel world;

    private static void config(String settings) {
        try {
            Files.writeString(FILE, "[General]\n" + settings.replace(' ', '\n') + "\n");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ModLoader.reloadConfigs();
    }

    /** What the handlers did since the last check (the wake's own F3 packets and the join lines aside). */
    private static List<String> effects() {
        List<String> lines = Recorder.lines().stream().filter(l -> NOISE.stream().noneMatch(l::contains)).toList();
        Recorder.clear();
        return lines;
    }

    private void tickTo(long gameTime) {
        game.tick((int) (gameTime - world.m_46467_()));
    }

    /** A door, logs and a full inventory near spawn, so that every event leaves a trace; then the wake event pauses all events. */
    @BeforeEach
    void pauseAtStart() {
        world = game.server.m_129783_();
        DoorBlock door = new DoorBlock(BlockBehaviour.Properties.m_284310_());
        world.m_7731_(new BlockPos(4, 64, 0), door.m_49966_(), 3);
        world.m_7731_(new BlockPos(4, 65, 0), door.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        for (int x = -70; x <= 70; x += 10) {
            for (int z = -70; z <= 70; z += 10) {
                world.m_7731_(new BlockPos(x, 64, z), Blocks.f_50000_.m_49966_(), 3);
            }
        }
        for (int i = 0; i < 36; i++) player().m_150109_().m_6836_(i, new ItemStack(Items.f_42415_, i + 1));
        game.type("/donotjoinevent wake");
        effects();
    }

    @AfterEach
    void defaults() {
        config("");
        DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.set(300);
        DoNotJoinClientConfig.SPEC.save();
    }

    @Test
    void theSettingsEventIntervalSetsHandlerOnesFirstDelay() {
        DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.set(30); // as the screen's Event Interval and Done do
        DoNotJoinClientConfig.SPEC.save();
        // Some of handler One's events can leave no trace; each of ten players has a first event of its own.
        for (int i = 0; i < 9; i++) game.server.logIn(new GameProfile(UUID.randomUUID(), "Other" + i));
        effects();
        config("player79WakeEvent=false"); // events resume: each first event comes 600 + 0-1999 ticks later
        game.tick(599);
        assertEquals(List.of(), effects());
        game.tick(2001);
        assertFalse(effects().isEmpty(), "handler One fired nothing within 2600 ticks");
    }

    @Test
    void eachHandlerRunsInItsWindowUnlessPausedOrInACave() {
        tickTo(12_000);
        assertEquals(List.of(), effects(), "handler One fired while the wake event paused everything");
        config("player79WakeEvent=false"); // ends the wake event: events resume
        tickTo(20_390);
        assertEquals(List.of(), effects(), "handler Two fired before its first 8400 ticks");
        tickTo(22_800);
        assertFalse(effects().isEmpty(), "handler Two fired nothing in its window");

        player().teleportTo(world, 0.5, 64, 0.5, 0, 0);
        config("");
        game.type("/donotjoinevent wake");
        tickTo(24_100);
        config("player79WakeEvent=false"); // handler Three schedules its first rare event 7200 ticks after the pause
        tickTo(24_101);
        effects();
        tickTo(27_000);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(0, 40, 0), new BlockPos(0, 41, 0))) world.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        player().m_6021_(0.5, 40, 0.5); // a cave stay pushes it 7200 ticks past the stay
        effects();
        tickTo(27_100);
        player().m_6021_(0.5, 64, 0.5);
        effects();
        tickTo(34_290);
        assertEquals(List.of(), effects(), "handler Three fired before its 7200 ticks");
        Mob mob = ModEntities.HUMAN.get().m_20615_(world); // for the stare and the lag spike
        mob.m_6021_(8.5, 64, 8.5);
        world.m_7967_(mob);
        effects();
        String state = player().m_150109_().f_35974_ + " " + mob.getPersistentData(); // rearranged inventory, stare
        tickTo(34_310);
        assertFalse(effects().isEmpty() && state.equals(player().m_150109_().f_35974_ + " " + mob.getPersistentData()), "handler Three fired nothing");
    }

    @Test
    void rareEventsOffStopsHandlerThree() {
        tickTo(24_100);
        config("player79WakeEvent=false rareEvents=false");
        tickTo(31_400);
        assertEquals(List.of(), effects());
    }
}
