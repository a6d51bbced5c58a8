/*
 * Runs timed horror events for players in one level from a server-side world-tick handler. On
 * every END tick of the level whose key is Level.f_46428_, it first advances any pending
 * close-eyes sequences and door-knock sequences. Then, if HorrorEventManager picks this handler,
 * it keeps a per-player next-event tick in nextEventTime, and when that tick is reached runEvent
 * rolls 0–99 to choose one event. All state lives in static maps keyed by player UUID and is
 * shared across players and calls. The dimension-change handler resets a player's timer and
 * close-eyes state, and runDebugEvent fires a named event directly.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.block.DimensionPortalBlock;
import com.example.donotjoin.entity.DoppelgangerEntity;
import com.example.donotjoin.entity.Player79StalkEntity;
import com.example.donotjoin.entity.ScopophobiaEntity;
import com.example.donotjoin.entity.TheTemplateEntity;
import com.example.donotjoin.entity.UsEntity;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SandboxJumpscarePacket;
import com.example.donotjoin.network.SandboxTransitionPacket;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import com.example.donotjoin.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public class HorrorEventHandlerTwo {

    /**
     * Player UUID to the UUID of the clone spawned for them; while a player has an entry,
     * doppelgangerEvent returns without spawning another.
     */
    private static final Map<UUID, UUID> doppelgangerMap = new HashMap<>();
    /**
     * Tick at which the player's next event fires. A missing entry is read as -1 and means no
     * timer is set yet.
     */
    private static final Map<UUID, Long> nextEventTime = new HashMap<>();
    /**
     * Earliest tick at which another structure may be placed for the player; it is set to 12000
     * ticks after each successful placement.
     */
    private static final Map<UUID, Long> structureCooldown = new HashMap<>();
    /**
     * Written by darknessSleepEvent as the tick of the teleport plus 1200.
     */
    private static final Map<UUID, Long> darknessWakeTime = new HashMap<>();
    /**
     * True while a close-eyes sequence is pending; such players are skipped by both scheduling
     * passes in worldTick.
     */
    private static final Map<UUID, Boolean> sandboxEyeEvent = new HashMap<>();
    /**
     * Number of ticks the EyesClosed flag has read true in a row, capped at 40.
     */
    private static final Map<UUID, Integer> sandboxEyeTicks = new HashMap<>();
    /**
     * Marks players whose first-arrival delay has already been applied. Nothing in this class
     * removes entries, so the delay happens once per player while the class is loaded.
     */
    private static final Map<UUID, Boolean> wasInOverworld = new HashMap<>();
    /**
     * Active door-knock sequences, each advanced one step per tick by handleDoorKnockEvents.
     */
    private static final Map<UUID, DoorKnockState> doorKnockEvents = new HashMap<>();

    private static final Random RANDOM = new Random();

    /**
     * Makes three passes over a copy of the level's players: it advances close-eyes sequences,
     * then handles pauses and caves, then fires events whose timers are due.
     */
    @SubscribeEvent
    public static void worldTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, so the body runs once per level tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // Only the level whose key is Level.f_46428_ passes. Because handleDoorKnockEvents is
        // called only from here, door knocks advance only in that level.
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        long time = level.m_46467_();

        // The loops walk a copy, so teleports made by events (darkness, sandbox) during a loop
        // cannot change the list being iterated.
        List<ServerPlayer> players =
                new ArrayList<>(level.m_6907_());

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            // This pass runs before the useSecondHandler check, so a close-eyes sequence that has
            // started keeps progressing even when the other handler is selected.
            if (sandboxEyeEvent.getOrDefault(id, false)) {


                // If the sandbox event is turned off in config while a sequence is running, the
                // sequence is dropped and the EyesClosed flag is reset.
                if (!Config.sandboxEventEnabled()) {

                    clearSandboxEyeEvent(player);

                    continue;
                }

                handleSandboxEyeEvent(level, player);
            }
        }

        // Door knocks run every tick, no matter which handler is selected, so a knock sequence
        // that has started always finishes.
        handleDoorKnockEvents(level);

        // Everything below this check only runs when HorrorEventManager selects this handler.
        if (!HorrorEventManager.useSecondHandler(level)) {
            return;
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            if (sandboxEyeEvent.getOrDefault(id, false)) continue;

            // events are paused: reset every player's timer
            if (HorrorEventManager.areEventsPaused()) {

                // Clearing all timers means that, once the pause ends, each player takes the -1
                // branch below and gets a fresh delay of 8400–10799 ticks. The return skips the
                // firing pass for this tick.
                for (ServerPlayer p : players) {

                    nextEventTime.remove(p.m_20148_());
                }

                return;
            }

            // Being in a cave pushes the timer forward again on every tick, so no event can fire
            // until the player leaves the cave and the full delay then passes.
            if (HorrorEventManager.isInCave(player)) {

                // nextInt(2400) gives 0–2399, so with time 1000 the timer lands between 9400 and
                // 11799.
                nextEventTime.put(id, time + 8400 + RANDOM.nextInt(2400));

                continue;
            }
        }


        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            if (sandboxEyeEvent.getOrDefault(id, false)) continue;

            long next =
                    nextEventTime.getOrDefault(id, -1L);

            // A player with no timer gets one and is skipped for this tick, so the first-arrival
            // block further down runs on their next tick at the earliest.
            if (next == -1L) {

                nextEventTime.put(
                        id,
                        time + 8400 +
                                RANDOM.nextInt(2400)
                );

                continue;
            }

            // When the timer is due, the event runs and the next one is set 3600–7199 ticks ahead.
            // runEvent may do nothing (config off, cooldown, no spawn spot), but the timer moves
            // on anyway.
            if (time >= next) {

                runEvent(level, player);

                nextEventTime.put(
                        id,
                        time + 3600 +
                                RANDOM.nextInt(3600)
                );
            }

            // first time this player is seen in the overworld: delay the next event
            boolean previouslyInOverworld =
                    wasInOverworld.getOrDefault(id, false);

            // On the player's first tick with a timer, this overwrites whatever timer is set,
            // including one just set after an event, with 8400–10799 ticks.
            if (!previouslyInOverworld) {
                wasInOverworld.put(id, true);
                nextEventTime.put(id, time + 8400 + RANDOM.nextInt(2400));
            }

        }

    }

    /**
     * Runs when a player moves between dimensions, and only acts when the destination is
     * Level.f_46428_.
     */
    @SubscribeEvent
    public static void onDimensionChange(
            PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        UUID id = player.m_20148_();

        if (event.getTo() == Level.f_46428_) {

            ServerLevel level = player.m_284548_();

            long time = level.m_46467_();

            // The new timer is based on the tick value of the level the player is now in. A
            // close-eyes sequence begun elsewhere is cancelled so it cannot finish right after
            // arrival.
            nextEventTime.put(id, time + 8400 + RANDOM.nextInt(2400));
            clearSandboxEyeEvent(player);
        }
    }

    /**
     * Removes both close-eyes entries and writes false to EyesClosed, so a stale true flag cannot
     * count toward a later sequence.
     */
    private static void clearSandboxEyeEvent(ServerPlayer player) {

        UUID id = player.m_20148_();

        sandboxEyeEvent.remove(id);
        sandboxEyeTicks.remove(id);

        player.getPersistentData().m_128379_("EyesClosed", false);
    }

    //-----------------------------------------------------
    // SANDBOX CLOSE EYES EVENT (1%)
    //-----------------------------------------------------

    private static void sandboxCloseEyesEvent(
            ServerLevel level,
            ServerPlayer player)
    {
        // Starts a close-eyes sequence. It does nothing when disabled or when a sequence is
        // already running, so a repeat roll does not reset the tick count.
        if (!Config.sandboxEventEnabled()) return;

        UUID id = player.m_20148_();

        if (sandboxEyeEvent.getOrDefault(id, false)) return;

        sandboxEyeEvent.put(id, true);
        // From here on worldTick calls handleSandboxEyeEvent every tick. This class only ever
        // writes false to EyesClosed, and the count rises only while the flag reads true.
        sandboxEyeTicks.put(id, 0);

        player.m_5661_(
                Component.m_237113_(
                        "close your eyes."
                ).m_130940_(ChatFormatting.WHITE),
                true
        );
    }
    /**
     * Tries up to 200 random columns on a ring 100–500 blocks from x=0, z=0, scanning each one
     * from y=200 down to y=1. It returns the first feet position where the ground passes
     * m_280296_, feet and head pass m_60795_, the feet fluid state is empty, and no portal block
     * is nearby.
     */
    private static BlockPos findSandboxSafePosition(ServerLevel sandbox) {

        for (int i = 0; i < 200; i++) {

            double angle =
                    RANDOM.nextDouble() * Math.PI * 2;

            double distance =
                    100 + RANDOM.nextDouble() * 400;

            int x =
                    (int) Math.floor(Math.cos(angle) * distance);

            // Math.floor rounds toward negative infinity before the cast, so -100.4 becomes -101,
            // while a plain cast would give -100.
            int z =
                    (int) Math.floor(Math.sin(angle) * distance);

            for (int y = 200; y >= 1; y--) {

                BlockPos ground = new BlockPos(x, y, z);
                BlockPos feet = ground.m_7494_();

                BlockState groundState = sandbox.m_8055_(ground);
                BlockState feetState = sandbox.m_8055_(feet);
                BlockState headState = sandbox.m_8055_(feet.m_7494_());

                if (!groundState.m_280296_()) continue;
                if (!feetState.m_60795_()) continue;
                if (!headState.m_60795_()) continue;

                if (!sandbox.m_6425_(feet).m_76178_()) continue;

                // Each candidate position triggers a full portal scan, so this is the costliest
                // check and it runs last.
                if (isNearSandboxPortal(sandbox, feet, 32)) continue;

                return feet;
            }
        }

        // Fallback used when all 200 columns fail; this position is returned without any of the
        // checks above.
        return new BlockPos(256, 65, 256);
    }
    /**
     * Scans a box of ±radius on x and z and ±8 on y around center, and returns true at the first
     * DimensionPortalBlock. With radius 32 that is 65 × 17 × 65 = 71,825 positions.
     */
    private static boolean isNearSandboxPortal(
            ServerLevel sandbox,
            BlockPos center,
            int radius
    ) {

        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-radius, -8, -radius),
                center.m_7918_(radius, 8, radius)
        )) {

            Block block = sandbox.m_8055_(pos).m_60734_();

            if (block instanceof DimensionPortalBlock) {
                return true;
            }
        }

        return false;
    }
    private static void teleportToSandbox(ServerPlayer player) {
        if (!Config.sandboxEventEnabled()) return;

        ServerLevel sandbox =
                player.f_8924_.m_129880_(ModDimensions.SANDBOX);

        // Returns quietly if the sandbox level does not exist on this server.
        if (sandbox == null) return;

        BlockPos safe =
                findSandboxSafePosition(sandbox);

        // The transition packet with true is sent before the teleport so the client gets it first.
        // The packet with false follows 20 server ticks later.
        ModNetwork.sendToPlayer(
                new SandboxTransitionPacket(true),
                player
        );

        player.m_8999_(
                sandbox,
                safe.m_123341_() + 0.5,
                safe.m_123342_(),
                safe.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        // The scheduled task holds on to this player object and skips the closing packet if that
        // object has been removed by then, for example after a disconnect.
        player.f_8924_.m_6937_(
                new TickTask(
                        player.f_8924_.m_129921_() + 20,
                        () -> {

                            if (!player.m_213877_()) {

                                ModNetwork.sendToPlayer(
                                        new SandboxTransitionPacket(false),
                                        player
                                );
                            }
                        }
                )
        );
    }
    /**
     * Sends a chat line that looks like a screenshot notice, with one of five names picked at
     * equal odds. Only the message is sent.
     */
    private static void unknownScreenshotEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        String[] fakeFiles = {
                "2009-05-17_03.14.22.png",
                "2009-05-17_03.14.23.png",
                "he_has_come_to_collect.png",
                "player79.png",
                "muffinz_is_awesome.png"
        };

        String fileName =
                fakeFiles[RANDOM.nextInt(fakeFiles.length)];

        // The prefix is plain white, and the appended file name is styled with both UNDERLINE and
        // WHITE.
        player.m_213846_(
                Component.m_237113_(
                        "Saved screenshot as "
                ).m_130940_(ChatFormatting.WHITE)

                        .m_7220_(
                                Component.m_237113_(fileName)
                                        .m_130944_(
                                                ChatFormatting.UNDERLINE,
                                                ChatFormatting.WHITE
                                        )
                        )
        );
    }

    /**
     * Advances one player's close-eyes sequence by one tick. The EyesClosed flag must read true
     * for 40 ticks in a row; the sequence completes on the first tick after that on which the flag
     * reads false.
     */
    private static void handleSandboxEyeEvent(
            ServerLevel level,
            ServerPlayer player)
    {
        UUID id = player.m_20148_();

        if (!Config.sandboxEventEnabled()) {

            clearSandboxEyeEvent(player);

            return;
        }

        boolean eyesClosed =
                player.getPersistentData().m_128471_("EyesClosed");

        int ticks = sandboxEyeTicks.getOrDefault(id, 0);

        if (eyesClosed) {

            // Capping at 40 keeps the count from growing while the eyes stay closed. Once it
            // reaches 40, any later opening completes the sequence.
            if (ticks < 40) {
                ticks++;
            }

            sandboxEyeTicks.put(id, ticks);

            return;
        }

        if (ticks < 40) {

            // Opening the eyes early, for example after 25 ticks, resets the count to 0 rather
            // than keeping partial progress.
            sandboxEyeTicks.put(id, 0);

            return;
        }

        // Both entries are removed before the outcome runs, so the next world tick does not
        // complete the sequence a second time.
        sandboxEyeEvent.remove(id);
        sandboxEyeTicks.remove(id);

        System.out.println(
                "[Sandbox Event] Player completed close-eyes event."
        );

        // Each outcome has even odds: a jumpscare packet to this player, or a teleport into the
        // sandbox.
        if (RANDOM.nextBoolean()) {

            ModNetwork.sendToPlayer(
                    new SandboxJumpscarePacket(),
                    player
            );

        } else {

            teleportToSandbox(player);
        }
    }

    /**
     * Makes up to 100 attempts to find a standing position at a random angle, with a whole
     * distance from minDistance to maxDistance inclusive (25–50 gives 26 values). maxDistance must
     * be at least minDistance, or nextInt gets a bound of 0 or less. Returns null if every attempt
     * fails, so callers must check for it.
     */
    private static BlockPos findSafeSpawn(ServerLevel level,
                                          ServerPlayer player,
                                          int minDistance,
                                          int maxDistance) {

        for (int i = 0; i < 100; i++) {

            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double distance = minDistance +
                    RANDOM.nextInt(maxDistance - minDistance + 1);

            // The int cast truncates toward zero, so the column can end up slightly nearer or
            // farther than the chosen distance.
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);

            BlockPos ground = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z)
            );

            BlockState groundState = level.m_8055_(ground.m_7495_());
            BlockState feetState = level.m_8055_(ground);
            BlockState headState = level.m_8055_(ground.m_7494_());

            // The block below must pass m_280296_, the feet and head blocks must pass m_60795_,
            // and both must hold no fluid.
            if (!groundState.m_280296_()) continue;
            if (!feetState.m_60795_()) continue;
            if (!headState.m_60795_()) continue;

            if (!level.m_6425_(ground).m_76178_()) continue;
            if (!level.m_6425_(ground.m_7494_()).m_76178_()) continue;

            // This rejects any candidate for which m_123314_ against the player's block position
            // with minDistance is true, which covers columns that truncation or height pulled too
            // close.
            if (ground.m_123314_(player.m_20183_(), minDistance)) continue;

            return ground;
        }

        return null;
    }

    //-----------------------------------
    // MAIN EVENT LOGIC
    //-----------------------------------

    private static void runEvent(ServerLevel level, ServerPlayer player) {

        // horror events disabled in config
        if(!Config.horrorEvents){ return; }

        // Cumulative bands for the roll: 0–4 music, 5–14 player79, 15–19 noise, 20–34 Us, 35–49
        // structure, 50–64 darkness, 65–77 doppelganger, 78–88 scopophobia, 89–95 invisible, 96
        // door knock, 97 sandbox, 98–99 screenshot. Together they cover all 100 values.
        int roll = RANDOM.nextInt(100);

        if (roll < 5) {
            falseMiceOnVenusEvent(level, player);
        }
        else if (roll < 15) {
            player79StalkEvent(level, player);
        }
        else if (roll < 20) {
            randomNoiseEvent(level, player);
        }
        else if (roll < 35) {
            overworldUsStalkEvent(level, player);
        }
        else if (roll < 50) {
            structureSpawnEvent(level, player);
        }
        else if (roll < 65) {
            darknessSleepEvent(level, player);
        }
        else if (roll < 78) {
            doppelgangerEvent(level, player);
        }
        else if (roll < 89) {
            scopophobiaEvent(level, player);
        }
        else if (roll < 96) {
            invisibleScopophobiaEvent(level, player);
        }
        else if (roll < 97) {
            // A roll of 96 plays a random noise instead when no door or roof is found, so that
            // slot never goes silent. It does not fall back when a knock is already running.
            if (!insideHouseDoorKnockEvent(level, player)) {
                randomNoiseEvent(level, player);
            }
        }
        else if (roll < 98) {
            sandboxCloseEyesEvent(level, player);
        }
        else {
            unknownScreenshotEvent(level, player);
        }
    }

    //-----------------------------------
    // PLAYER79 STALK EVENT (10%)
    //-----------------------------------

    private static void player79StalkEvent(ServerLevel level, ServerPlayer player) {

        // The distance is 40–69 blocks. The column height comes from the MOTION_BLOCKING_NO_LEAVES
        // heightmap at that spot.
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 40 + RANDOM.nextInt(30);

        int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (player.m_20189_() + Math.sin(angle) * distance);

        BlockPos surface = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(x, 0, z)
        );

        // Searches a 13 × 11 × 13 box (1859 positions), from 2 below to 8 above the surface, for a
        // block in BlockTags.f_13106_. It uses the first match whose m_122029_ neighbour and the
        // block above that neighbour both pass m_60795_.
        for (BlockPos pos : BlockPos.m_121940_(
                surface.m_7918_(-6, -2, -6),
                surface.m_7918_(6, 8, 6)
        )) {

            BlockState state = level.m_8055_(pos);

            if (!state.m_204336_(BlockTags.f_13106_)) continue;

            BlockPos spawn = pos.m_122029_();

            if (!level.m_8055_(spawn).m_60795_()) continue;
            if (!level.m_8055_(spawn.m_7494_()).m_60795_()) continue;

            Player79StalkEntity stalk = ModEntities.PLAYER79_STALK.get().m_20615_(level);
            // If the entity cannot be created, the event ends without sending the chat message.
            if (stalk == null) return;
            stalk.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);

            // The chat line is sent only once a spawn spot has been found, and right before the
            // entity is added. If the box has no match, nothing happens at all.
            player.m_213846_(
                    Component.m_237113_("<player79> ")
                            .m_130940_(ChatFormatting.WHITE)
                            .m_7220_(
                                    Component.m_237113_(getPlayer79Message())
                                            .m_130940_(ChatFormatting.WHITE)
                            )
            );

            level.m_7967_(stalk);
            return;
        }
    }

    /**
     * Returns one of twelve lines, each with equal chance.
     */
    private static String getPlayer79Message() {

        String[] messages = {
                "I'm over here.",
                "Don't turn around.",
                "I can see you.",
                "I've been following you.",
                "You're close.",
                "Did you hear that?",
                "Look at the trees.",
                "Something is watching us.",
                "I'm waiting.",
                "I found you.",
                "Don't trust your eyes.",
                "I'm still here."
        };

        return messages[RANDOM.nextInt(messages.length)];
    }

    //-----------------------------------
    // DOPPELGANGER EVENT (13%)
    //-----------------------------------

    private static void doppelgangerEvent(ServerLevel level,
                                          ServerPlayer player) {

        // One clone per player: an existing map entry blocks this event completely.
        UUID id = player.m_20148_();

        if (doppelgangerMap.containsKey(id)) return;

        DoppelgangerEntity clone =
                ModEntities.DOPPELGANGER.get().m_20615_(level);

        if (clone == null) return;

        clone.copyPlayer(player);

        // The clone is already created and set up by this point. If no spot 25–50 blocks away is
        // found, it is dropped without ever being added to the level.
        BlockPos spawn = findSafeSpawn(level, player, 25, 50);
        if (spawn == null) return;

        clone.m_7678_(spawn.m_123341_() + 0.5,
                spawn.m_123342_(),
                spawn.m_123343_() + 0.5,
                RANDOM.nextFloat() * 360,
                0);

        level.m_7967_(clone);

        // The clone's UUID is recorded only after it has been added, so failed attempts leave no
        // map entry.
        doppelgangerMap.put(id, clone.m_20148_());

        player.m_213846_(Component.m_237113_(
                " "));
    }

    //-----------------------------------
    // NOISE EVENTS
    //-----------------------------------

    private static void falseMiceOnVenusEvent(ServerLevel level, ServerPlayer player) {
        // Plays at the player's block position under SoundSource.RECORDS, with volume 2.0 and
        // pitch 1.0.
        level.m_5594_(
                null,
                player.m_20183_(),
                ModSounds.FALSE_MICE_ON_VENUS.get(),
                SoundSource.RECORDS,
                2.0F,
                1.0F
        );
    }
    /**
     * Spawns the entity at exactly 70 blocks in a random direction, one block above the heightmap
     * position. In this class only runDebugEvent's "template" case calls it.
     */
    private static void templateEntityEvent(ServerLevel level, ServerPlayer player) {

        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 70;

        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;

        BlockPos ground = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos((int)x, 0, (int)z)
        );

        TheTemplateEntity entity =
                ModEntities.THE_TEMPLATE.get().m_20615_(level);

        if (entity == null) return;

        entity.m_7678_(x, ground.m_123342_() + 1, z,
                RANDOM.nextFloat() * 360, 0);

        level.m_7967_(entity);
    }

    private static void structureSpawnEvent(ServerLevel level, ServerPlayer player) {

        UUID id = player.m_20148_();
        long time = level.m_46467_();

        Long nextAllowed =
                structureCooldown.get(id);

        // While the cooldown runs the event does nothing. The caller's timer still moves on, so
        // the roll is used up.
        if (nextAllowed != null &&
                time < nextAllowed) {

            return;
        }

        String structure;

        // nextInt(11) gives 0–10. Values 0–9 map to structure1–structure10, and 10 reaches the
        // default, structure11.
        switch (RANDOM.nextInt(11)) {

            case 0: structure = "structure1"; break;
            case 1: structure = "structure2"; break;
            case 2: structure = "structure3"; break;
            case 3: structure = "structure4"; break;
            case 4: structure = "structure5"; break;
            case 5: structure = "structure6"; break;
            case 6: structure = "structure7"; break;
            case 7: structure = "structure8"; break;
            case 8: structure = "structure9"; break;
            case 9: structure = "structure10"; break;
            default: structure = "structure11"; break;
        }

        StructureTemplate template =
                level.m_215082_()
                        .m_230407_(new ResourceLocation("do_not_join", structure))
                        .orElse(null);

        // A missing template is logged and the method returns without starting the cooldown, so
        // the next structure roll tries again at once.
        if (template == null) {

            System.out.println(
                    "[DoNotJoin] Missing structure: " + structure
            );

            return;
        }

        double angle =
                RANDOM.nextDouble() * Math.PI * 2;

        // The distance is 30–60 blocks, because nextInt(31) gives 0–30.
        double distance =
                30 + RANDOM.nextInt(31);

        int x =
                (int) (player.m_20185_() + Math.cos(angle) * distance);

        int z =
                (int) (player.m_20189_() + Math.sin(angle) * distance);

        BlockPos pos =
                level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos(x, 0, z)
                );

        // The template is placed at the heightmap position with default placement settings, using
        // the level's own random source and flag value 2.
        template.m_230328_(
                level,
                pos,
                pos,
                new StructurePlaceSettings(),
                level.f_46441_,
                2
        );

        // With a placement at tick 5000, another structure for this player is allowed from tick
        // 17000.
        structureCooldown.put(
                id,
                time + 12000L
        );

        System.out.println(
                "[DoNotJoin] Spawned " +
                        structure +
                        " at " +
                        pos
        );
    }

    //-----------------------------------
    // SCOPOPHOBIA EVENTS
    //-----------------------------------

    private static void scopophobiaEvent(
            ServerLevel level,
            ServerPlayer player) {
        // Spawns one entity 30 blocks away in a random direction at heightmap height plus one,
        // facing yaw 0. Unlike other spawns, it makes no air or fluid check.
        if (!Config.scopophobia) return;

        double angle =
                RANDOM.nextDouble() * Math.PI * 2;

        double x = player.m_20185_() + Math.cos(angle) * 30;
        double z = player.m_20189_() + Math.sin(angle) * 30;

        BlockPos ground =
                level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos((int)x, 0, (int)z)
                );

        ScopophobiaEntity entity =
                ModEntities.SCOPOPHOBIA.get()
                        .m_20615_(level);

        if (entity == null) return;

        entity.m_7678_(
                x,
                ground.m_123342_() + 1,
                z,
                0,
                0
        );

        level.m_7967_(entity);
    }

    private static void invisibleScopophobiaEvent(
            ServerLevel level,
            ServerPlayer player){
        // Same placement as scopophobiaEvent. The entity's invisible flag and target are set
        // before it is added to the level, so it enters the world already in that state.
        if (!Config.scopophobia) return;

        double angle =
                RANDOM.nextDouble() * Math.PI * 2;

        double x = player.m_20185_() + Math.cos(angle) * 30;
        double z = player.m_20189_() + Math.sin(angle) * 30;

        BlockPos ground =
                level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos((int)x, 0, (int)z)
                );

        ScopophobiaEntity entity =
                ModEntities.SCOPOPHOBIA.get()
                        .m_20615_(level);

        if (entity == null) return;

        entity.m_7678_(
                x,
                ground.m_123342_() + 1,
                z,
                0,
                0
        );

        // THIS VARIANT IS INVISIBLE
        entity.setInvisibleEvent(true);

        // Start chasing immediately
        entity.m_6710_(player);

        level.m_7967_(entity);
    }

    //-----------------------------------
    // DARKNESS SLEEP EVENT
    //-----------------------------------

    private static void darknessSleepEvent(ServerLevel level, ServerPlayer player) {

        // Moves the player into the darkness dimension and records a wake-up tick. The event
        // returns quietly if it is disabled or that level does not exist.
        if (!Config.darknessSleepEventEnabled()) return;

        ServerLevel darkness = player.f_8924_.m_129880_(ModDimensions.THE_DARKNESS);
        if (darkness == null) return;

        BlockPos safe = null;

        for (int i = 0; i < 100; i++) {

            // nextInt(41) - 20 gives -20 to 20, so candidates lie in a 41 × 41 area around x=0,
            // z=0 at y=65.
            int x = RANDOM.nextInt(41) - 20;
            int z = RANDOM.nextInt(41) - 20;

            BlockPos test = new BlockPos(x, 65, z);

            // The y=65 block must fail m_60795_ to serve as the floor. The two blocks above it
            // must pass m_60795_ and hold no fluid, and the feet position must be clear of
            // portals.
            if (darkness.m_8055_(test).m_60795_()) continue;
            if (!darkness.m_8055_(test.m_7494_()).m_60795_()) continue;
            if (!darkness.m_8055_(test.m_6630_(2)).m_60795_()) continue;

            if (!darkness.m_6425_(test.m_7494_()).m_76178_()) continue;
            if (!darkness.m_6425_(test.m_6630_(2)).m_76178_()) continue;

            if (isNearPortal(darkness, test.m_7494_())) continue;

            safe = test.m_7494_();
            break;
        }

        // Fallback used after 100 failed tries; this position is not checked.
        if (safe == null) safe = new BlockPos(39, 66, 34);

        // The teleport keeps the player's current yaw and pitch.
        player.m_8999_(
                darkness,
                safe.m_123341_() + 0.5,
                safe.m_123342_(),
                safe.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        // The wake tick uses the tick value of the level passed in, not the darkness level:
        // teleport tick plus 1200.
        darknessWakeTime.put(player.m_20148_(), level.m_46467_() + 1200L);
    }

    /**
     * Scans 11 × 5 × 11 = 605 positions (±5 on x and z, ±2 on y) and returns true at the first
     * DimensionPortalBlock.
     */
    private static boolean isNearPortal(ServerLevel level, BlockPos pos) {
        for (BlockPos check : BlockPos.m_121940_(
                pos.m_7918_(-5, -2, -5),
                pos.m_7918_(5, 2, 5)
        )) {
            if (level.m_8055_(check).m_60734_() instanceof DimensionPortalBlock) {
                return true;
            }
        }
        return false;
    }

    //-----------------------------------
    // RANDOM NOISE EVENT (5%)
    //-----------------------------------

    private static void randomNoiseEvent(ServerLevel level, ServerPlayer player) {

        // The eight voice sounds are looked up on every call. One is picked at equal odds and
        // played at the player under SoundSource.HOSTILE.
        SoundEvent[] sounds = {
                ModSounds.VOICE.get(),
                ModSounds.VOICE2.get(),
                ModSounds.VOICE3.get(),
                ModSounds.VOICE4.get(),
                ModSounds.VOICE5.get(),
                ModSounds.VOICE6.get(),
                ModSounds.VOICE7.get(),
                ModSounds.VOICE8.get()
        };


        SoundEvent sound = sounds[RANDOM.nextInt(sounds.length)];

        level.m_5594_(
                null,
                player.m_20183_(),
                sound,
                SoundSource.HOSTILE,
                2.0F,
                1.0F
        );
    }

    //-----------------------------------
    // US stalk  EVENT (15%)
    //-----------------------------------

    private static void overworldUsStalkEvent(ServerLevel level, ServerPlayer player) {

        // This check matters on the runDebugEvent path, where a level other than the one worldTick
        // uses can be passed in.
        if (level.m_46472_() != Level.f_46428_) return;

        UsEntity us = ModEntities.US.get().m_20615_(level);
        if (us == null) return;

        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 25;

        int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);

        BlockPos ground = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(x, 0, z)
        );

        // The spawn position is one block above the heightmap position. A blocked spot ends the
        // event with no retry, and the entity that was created is never added.
        BlockPos spawnPos = ground.m_7494_();

        if (!level.m_8055_(spawnPos).m_60795_()) return;
        if (!level.m_8055_(spawnPos.m_7494_()).m_60795_()) return;

        us.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                RANDOM.nextFloat() * 360.0F,
                0
        );

        level.m_7967_(us);
    }

    /**
     * Returns true when a knock sequence is running or has just started, and false only when there
     * is no door or no roof. runEvent uses the false case to fall back to noise.
     */
    private static boolean insideHouseDoorKnockEvent(ServerLevel level, ServerPlayer player) {
        if (doorKnockEvents.containsKey(player.m_20148_())) return true;

        // The door search covers 14 blocks on x and z and 4 on y around the player, and the roof
        // check looks above the player, not above the door.
        BlockPos doorPos = findNearbyDoor(level, player.m_20183_(), 14);
        if (doorPos == null || !hasRoofAbove(level, player.m_20183_())) return false;

        doorKnockEvents.put(player.m_20148_(), new DoorKnockState(doorPos));

        return true;
    }

    private static void handleDoorKnockEvents(ServerLevel level) {

        // An explicit Iterator is used so that finished or stale entries can be removed while the
        // map is being walked.
        Iterator<Map.Entry<UUID, DoorKnockState>> iterator =
                doorKnockEvents.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<UUID, DoorKnockState> entry = iterator.next();
            ServerPlayer player =
                    level.m_7654_().m_6846_().m_11259_(entry.getKey());

            // The sequence is dropped if the player cannot be found, fails m_6084_, or is in
            // another level. Since this only runs for one level, knocks for players elsewhere end
            // on the next tick.
            if (player == null ||
                    !player.m_6084_() ||
                    player.m_9236_() != level) {

                iterator.remove();
                continue;
            }

            DoorKnockState state = entry.getValue();

            // A knock plays on ticks 0, 8, 16, 24, 32 and 40, six in total. Pitch is 0.75 plus up
            // to 0.2, so it varies from 0.75 to 0.95.
            if (state.ticks <= 40 && state.ticks % 8 == 0) {
                level.m_5594_(
                        null,
                        state.doorPos,
                        SoundEvents.f_12599_,
                        SoundSource.BLOCKS,
                        2.0F,
                        0.75F + level.f_46441_.m_188501_() * 0.2F
                );
            }

            // The first message is sent on the same tick as the last knock.
            if (state.ticks == 40) {
                player.m_213846_(
                        Component.m_237113_("<player79> open the door")
                                .m_130940_(ChatFormatting.WHITE)
                );
            }

            // At tick 80 the closing line is sent and the entry is removed before the increment,
            // so a sequence lasts 81 handled ticks.
            if (state.ticks == 80) {
                player.m_213846_(
                        Component.m_237113_("<player79> it's me")
                                .m_130940_(ChatFormatting.WHITE)
                );
                iterator.remove();
                continue;
            }

            state.ticks++;
        }
    }

    /**
     * Returns the lower-half door nearest to center by squared distance, or null if there is none.
     * With radius 14 the box holds 29 × 9 × 29 = 7569 positions.
     */
    private static BlockPos findNearbyDoor(ServerLevel level, BlockPos center, int radius) {
        BlockPos closest = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos check : BlockPos.m_121940_(
                center.m_7918_(-radius, -4, -radius),
                center.m_7918_(radius, 4, radius)
        )) {
            BlockState state = level.m_8055_(check);
            if (!(state.m_60734_() instanceof DoorBlock)) continue;
            // Upper halves are skipped only when the state has the DoorBlock.f_52730_ property, so
            // each door is counted once, by its lower half.
            if (state.m_61138_(DoorBlock.f_52730_) &&
                    state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) continue;

            double dx = check.m_123341_() - center.m_123341_();
            double dy = check.m_123342_() - center.m_123342_();
            double dz = check.m_123343_() - center.m_123343_();
            double distance = dx * dx + dy * dy + dz * dz;

            // The strict less-than keeps the first door found when two are equally close.
            if (distance < bestDistance) {
                bestDistance = distance;
                // m_7949_ is stored rather than check itself, because positions handed out by
                // m_121940_ can be reused as the loop goes on.
                closest = check.m_7949_();
            }
        }

        return closest;
    }

    /**
     * Checks each layer from 2 to 10 blocks above center, 25 blocks per layer. A single layer with
     * 5 or more blocks passing m_280296_ counts as a roof; they need not touch, so a 3 × 2 ceiling
     * (6 blocks) is enough.
     */
    private static boolean hasRoofAbove(ServerLevel level, BlockPos center) {
        for (int y = 2; y <= 10; y++) {
            int solidBlocks = 0;

            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    if (level.m_8055_(center.m_7918_(x, y, z)).m_280296_()) {
                        solidBlocks++;
                    }
                }
            }

            if (solidBlocks >= 5) return true;
        }

        return false;
    }

    /**
     * State for one knock sequence: doorPos is the lower half of the door where knocks play, and
     * ticks starts at Java's default of 0 and goes up once per handled tick.
     */
    private static final class DoorKnockState {
        private final BlockPos doorPos;
        private int ticks;

        private DoorKnockState(BlockPos doorPos) {
            this.doorPos = doorPos;
        }
    }

    /**
     * Runs the event named by event, matched case-insensitively. It returns true for any known
     * name even if that event then does nothing because of config, cooldown or a missing spawn
     * spot, and false for an unknown name. Only "random" passes through the Config.horrorEvents
     * check in runEvent; the other names skip it but keep their own checks.
     */
    public static boolean runDebugEvent(String event,
                                        ServerLevel level,
                                        ServerPlayer player) {

        switch (event.toLowerCase()) {
            case "template" -> templateEntityEvent(level, player);
            case "invisiblescopophobia" -> invisibleScopophobiaEvent(level, player);
            case "scopophobia" -> scopophobiaEvent(level, player);
            case "doppelganger" -> doppelgangerEvent(level, player);
            case "darkness" -> darknessSleepEvent(level, player);
            case "structure" -> structureSpawnEvent(level, player);
            case "usstalk" -> overworldUsStalkEvent(level, player);
            case "noise" -> randomNoiseEvent(level, player);
            case "falsemice" -> falseMiceOnVenusEvent(level, player);
            case "player79stalk" -> player79StalkEvent(level, player);
            case "sandbox" -> sandboxCloseEyesEvent(level, player);
            case "unknownscreenshot" -> unknownScreenshotEvent(level, player);
            case "doorknock" -> insideHouseDoorKnockEvent(level, player);
            case "random" -> runEvent(level, player);

            default -> {
                return false;
            }
        }

        return true;
    }
}
