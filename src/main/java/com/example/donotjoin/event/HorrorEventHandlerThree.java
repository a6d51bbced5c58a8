/*
 * Runs timed scare events for players, mostly in the overworld, each started by a per-player
 * rare-event timer, by a debug name, or by sleeping, waking and bed clicks. State lives in static
 * maps keyed by player UUID, entity UUID or block position; the END phase of each level tick turns
 * timed effects off by sending a false packet or discarding the spawned entity. The Player79 wake
 * event moves through stages: a countdown to nightfall, a prompt to sleep, a bed trap, then a
 * teleport into the flesh dreams dimension, and clearPlayer79WakeEvent undoes every stage.
 * Paradise visits are a delayed teleport with a timed return, and a persistent death counter
 * unlocks the beast event after ten deaths.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.GlitchEntity;
import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.Player79BeastEntity;
import com.example.donotjoin.entity.Player79BedEntity;
import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.entity.UnknownPhase2Entity;
import com.example.donotjoin.network.BetaTextEventPacket;
import com.example.donotjoin.network.CrosshairBlinkPacket;
import com.example.donotjoin.network.EscapeTitlePacket;
import com.example.donotjoin.network.FakeHungerDropPacket;
import com.example.donotjoin.network.InventoryWatchingPacket;
import com.example.donotjoin.network.LWJGLAlertPacket;
import com.example.donotjoin.network.MissingSkinPacket;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.MoonBlinkPacket;
import com.example.donotjoin.network.Player79WakeEventPacket;
import com.example.donotjoin.network.ScreenTiltPacket;
import com.example.donotjoin.network.SkyFlickerPacket;
import com.example.donotjoin.network.UnknownAdvancementPacket;
import com.example.donotjoin.network.UpsideDownLanguagePacket;
import com.example.donotjoin.network.WrongCoordinatesPacket;
import com.example.donotjoin.network.ZeroGravityHudPacket;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import com.example.donotjoin.registry.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public class HorrorEventHandlerThree {

    /**
     * One shared generator supplies every roll in this class: event choice, timing jitter, spawn
     * angles and candidate picks.
     */
    private static final Random RANDOM = new Random();

    /**
     * Game time, in overworld ticks, at which each player's zero-gravity HUD is turned off. A
     * present key also stops a second start while the effect runs.
     */
    private static final Map<UUID, Long> zeroGravityHudEnd =
            new HashMap<>();

    /**
     * End time of the missing-skin effect per player. A present key blocks a restart, and
     * worldTick sends the off packet once the time passes.
     */
    private static final Map<UUID, Long> missingSkinEnd =
            new HashMap<>();

    /**
     * Game time at which a pending paradise teleport fires. paradiseEvent sets it 40 ticks after
     * the title, and worldTick removes it just before the teleport.
     */
    private static final Map<UUID, Long> paradiseTeleportTime =
            new HashMap<>();

    /**
     * Return time per player, measured in the paradise level's own game time, because worldTick
     * compares it there against that level's clock.
     */
    private static final Map<UUID, Long> paradiseReturnTime =
            new HashMap<>();

    /**
     * Next game time at which a rare event may run for each player. An absent key reads as -1, and
     * the next tick then schedules a run six minutes ahead instead of firing at once.
     */
    private static final Map<UUID, Long> nextRareEvent =
            new HashMap<>();

    /**
     * End time of the beta-text effect per player; a present key blocks a restart.
     */
    private static final Map<UUID, Long> betaTextEnd =
            new HashMap<>();

    /**
     * Player UUID to the UUID of the glitch entity spawned for them. It is paired with glitchEnd,
     * and worldTick removes both entries together.
     */
    private static final Map<UUID, UUID> glitchEntity =
            new HashMap<>();

    /**
     * Game time at which the player's glitch entity is discarded, set ten minutes after the spawn.
     */
    private static final Map<UUID, Long> glitchEnd =
            new HashMap<>();

    /**
     * End time of the wrong-coordinates effect per player; a present key blocks a restart.
     */
    private static final Map<UUID, Long> wrongCoordinatesEnd =
            new HashMap<>();

    /**
     * End time of the upside-down language effect per player; a present key blocks a restart.
     */
    private static final Map<UUID, Long> upsideDownLanguageEnd =
            new HashMap<>();

    /**
     * Hotbar slot held for each player while a lock lasts. onHotbarLockTick needs both this and
     * hotbarLockEnd, and it treats a lock as absent if either one is missing.
     */
    private static final Map<UUID, Integer> hotbarLockSlot =
            new HashMap<>();

    /**
     * Game time at which the hotbar lock ends, 100 ticks after it starts.
     */
    private static final Map<UUID, Long> hotbarLockEnd =
            new HashMap<>();

    /**
     * Day time at which the wake event started. A present key marks the countdown stage, which
     * handlePlayer79WakeEvent drives.
     */
    private static final Map<UUID, Long> player79WakeStart =
            new HashMap<>();

    /**
     * Players who reached nightfall during the wake event and were told to sleep. onSleep traps
     * only these players.
     */
    private static final Set<UUID> player79WakePromptedSleep =
            new HashSet<>();

    /**
     * Bed position a trapped player is held in. A present key switches the tick handler to the
     * trap stage and blocks a fresh start.
     */
    private static final Map<UUID, BlockPos> player79WakeSleepTrap =
            new HashMap<>();

    /**
     * Game time of the teleport into the flesh dreams dimension. A missing value while trapped
     * makes the next tick spawn the watcher and set this 40 ticks ahead.
     */
    private static final Map<UUID, Long> player79WakeTeleportTime =
            new HashMap<>();

    /**
     * UUID of the bed watcher spawned for each trapped player. It is used to avoid a second spawn
     * and to find the entity again when it is discarded.
     */
    private static final Map<UUID, UUID> player79WakeWatcher =
            new HashMap<>();

    /**
     * Key in the player's persistent data that counts deaths. onPlayerClone carries it over to the
     * respawned player entity.
     */
    private static final String PLAYER79_BEAST_DEATHS =
            "DoNotJoin_Player79BeastDeaths";

    /**
     * Death count at which the beast event unlocks. onPlayerDeath sends its message only when the
     * count equals this value, so the tenth death triggers it once.
     */
    private static final int PLAYER79_BEAST_UNLOCK_DEATHS = 10;

    /**
     * Horizontal reach of the watching-block scan. Height is fixed at plus or minus 4, so the box
     * is 21 by 9 by 21, or 3969 positions.
     */
    private static final int WATCHING_BLOCK_RADIUS = 10;

    /**
     * Ticks an entity stays pinned by a fake lag spike; 40 ticks is two seconds at the normal 20
     * ticks per second.
     */
    private static final int FAKE_LAG_DURATION_TICKS = 40;

    /**
     * Length in ticks of the window during which turning around spawns a vision.
     */
    private static final int DO_NOT_TURN_DURATION_TICKS = 100;

    /**
     * Ticks a turn-around vision lives before handleDoNotTurnAround discards it.
     */
    private static final int PLAYER79_VISION_DURATION_TICKS = 10;

    /**
     * Block state that each active watching block replaced, keyed by position alone. It is used to
     * put the block back, and isActiveWatchingBlock checks membership here.
     */
    private static final Map<BlockPos, BlockState> watchingBlockOriginals =
            new HashMap<>();

    /**
     * Player who owns each active watching block, so cleanup can restore only that player's
     * blocks.
     */
    private static final Map<BlockPos, UUID> watchingBlockOwners =
            new HashMap<>();

    /**
     * Day number (day time divided by 24000) of each player's last bed-click refusal. It limits
     * the click trigger to once per in-game day.
     */
    private static final Map<UUID, Long> sleepRefusedDay =
            new HashMap<>();

    /**
     * Entities held by a fake lag spike, keyed by entity UUID, with their pinned position, earlier
     * no-AI flag and end time.
     */
    private static final Map<UUID, FrozenEntityState> fakeLagEntities =
            new HashMap<>();

    /**
     * Open don't-turn-around windows per player, holding the yaw at the start and the end time.
     */
    private static final Map<UUID, TurnAroundState> turnAroundStates =
            new HashMap<>();

    /**
     * Player UUID to their current vision entity UUID. A new vision replaces the old one.
     */
    private static final Map<UUID, UUID> turnAroundVisions =
            new HashMap<>();

    /**
     * Vision entity UUID to the game time at which it is discarded.
     */
    private static final Map<UUID, Long> turnAroundVisionEnds =
            new HashMap<>();

    /**
     * Reacts to any living death, but acts only on server players. It bumps the persistent death
     * counter, stops the beast chase sound for the player, ends the UnknownPhase2 escape, discards
     * nearby beasts and clears wake and selected-event state.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {

        if (!(event.getEntity()
                instanceof ServerPlayer player)) {
            return;
        }

        // Reads the current counter and adds one; for example, a third death reads 2 and stores 3.
        int deaths =
                player.getPersistentData()
                        .m_128451_(PLAYER79_BEAST_DEATHS) + 1;

        player.getPersistentData()
                .m_128405_(
                        PLAYER79_BEAST_DEATHS,
                        deaths
                );

        // An equality test, not at least, so the message is sent on exactly the tenth death while
        // later deaths keep counting.
        if (deaths == PLAYER79_BEAST_UNLOCK_DEATHS) {

            player.m_213846_(
                    Component.m_237113_(
                            "<player79> i've grown much stronger"
                    )
            );
        }

        // The stop packet goes only to this player, and it targets the chase sound in the hostile
        // category.
        player.f_8906_.m_9829_(
                new ClientboundStopSoundPacket(
                        ModSounds.PLAYER79_BEAST_CHASE
                                .get()
                                .m_11660_(),
                        SoundSource.HOSTILE
                )
        );

        // This call receives the server, not the player, so the escape is stopped for every player
        // and not just the one who died.
        UnknownPhase2Entity.stopEscapeForAllPlayers(
                player.f_8924_
        );

        // Searches a box grown by 256 blocks on every side of the player and discards each beast
        // found in it.
        for (Player79BeastEntity beast :
                player.m_284548_()
                        .m_45976_(
                                Player79BeastEntity.class,
                                player.m_20191_()
                                        .m_82400_(256.0D)
                        )) {

            beast.m_146870_();
        }

        // The wake event is cleared before the selected events, and that also resumes events
        // paused for this player.
        clearPlayer79WakeEvent(player);

        cleanupSelectedHorrorEvents(player);

        // A death in paradise ends the stay there, so its return entry goes too.
        paradiseReturnTime.remove(player.m_20148_());
    }

    /**
     * Copies the death counter from the old player entity to the new one made on respawn, so
     * progress toward the beast unlock carries over.
     */
    @SubscribeEvent
    public static void onPlayerClone(
            PlayerEvent.Clone event
    ) {

        // Clones that are not from a death are ignored.
        if (!event.isWasDeath()) {
            return;
        }

        int deaths =
                event.getOriginal()
                        .getPersistentData()
                        .m_128451_(PLAYER79_BEAST_DEATHS);

        event.getEntity()
                .getPersistentData()
                .m_128405_(
                        PLAYER79_BEAST_DEATHS,
                        deaths
                );
    }

    /**
     * True once the stored death count reaches ten. Both the debug path and the rare-event roll
     * check it before spawning a beast.
     */
    private static boolean isPlayer79BeastUnlocked(
            ServerPlayer player
    ) {
        return player.getPersistentData()
                .m_128451_(PLAYER79_BEAST_DEATHS)
                >= PLAYER79_BEAST_UNLOCK_DEATHS;
    }

    /**
     * Each level's END tick does the following. In paradise it only returns players whose stay is
     * over. In the overworld it updates selected-event state and the wake event, expires timed
     * effects, fires pending paradise teleports, and then runs the rare-event scheduler when the
     * manager selects this handler. Other levels are skipped.
     */
    @SubscribeEvent
    public static void worldTick(TickEvent.LevelTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // All overworld end times stored by this class are compared against this level's game
        // time.
        long gameTime = level.m_46467_();

        // The loops walk a copy, so teleporting a player to another level mid-loop does not change
        // the list being walked.
        List<ServerPlayer> players =
                new ArrayList<>(level.m_6907_());

        // In paradise, return times are compared with paradise's own clock, which is the clock
        // teleportToParadise used to set them.
        if (level.m_46472_() == ModDimensions.PARADISE) {

            for (ServerPlayer player : players) {

                UUID id = player.m_20148_();

                Long returnTime =
                        paradiseReturnTime.get(id);

                if (returnTime == null) {
                    continue;
                }

                if (gameTime < returnTime) {
                    continue;
                }

                // The entry is removed before the move, so each return is tried once whether or
                // not a destination is found.
                paradiseReturnTime.remove(id);

                returnPlayerToRespawn(player);
            }

            return;
        }

        // Beyond this point only the overworld is handled.
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        // Selected-event state and the wake event update first, then the per-player expiry loops
        // run in a fixed order.
        handleSelectedHorrorEventState(
                level,
                gameTime
        );

        handlePlayer79WakeEvent(
                level,
                players,
                gameTime
        );

        // Glitch expiry clears both maps before looking up the entity. The lookup covers only this
        // level and is null if the entity is gone, in which case nothing is discarded.
        for (ServerPlayer player : players) {

            UUID playerId = player.m_20148_();

            Long endTime = glitchEnd.get(playerId);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            UUID entityId =
                    glitchEntity.remove(playerId);

            glitchEnd.remove(playerId);

            if (entityId == null) {
                continue;
            }

            Entity entity =
                    level.m_8791_(entityId);

            if (entity != null) {
                entity.m_146870_();
            }
        }

        // Each expiry loop follows the same pattern: skip players without an entry or not yet due,
        // drop the entry, then send the effect's packet with false to turn it off on the client.
        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long endTime =
                    upsideDownLanguageEnd.get(id);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            upsideDownLanguageEnd.remove(id);

            ModNetwork.sendToPlayer(
                    new UpsideDownLanguagePacket(
                            false
                    ),
                    player
            );
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long endTime =
                    betaTextEnd.get(id);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            betaTextEnd.remove(id);

            ModNetwork.sendToPlayer(
                    new BetaTextEventPacket(
                            false
                    ),
                    player
            );
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long endTime =
                    missingSkinEnd.get(id);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            missingSkinEnd.remove(id);

            ModNetwork.sendToPlayer(
                    new MissingSkinPacket(
                            false
                    ),
                    player
            );
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long endTime =
                    wrongCoordinatesEnd.get(id);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            wrongCoordinatesEnd.remove(id);

            ModNetwork.sendToPlayer(
                    new WrongCoordinatesPacket(
                            false
                    ),
                    player
            );
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long endTime =
                    zeroGravityHudEnd.get(id);

            if (endTime == null) {
                continue;
            }

            if (gameTime < endTime) {
                continue;
            }

            // Unlike the loops above, the off packet is sent before the entry is removed; within a
            // single tick the result is the same.
            ModNetwork.sendToPlayer(
                    new ZeroGravityHudPacket(
                            false
                    ),
                    player
            );

            zeroGravityHudEnd.remove(id);
        }

        // Due paradise teleports are removed first and then carried out, so each one fires once.
        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            Long teleportTime =
                    paradiseTeleportTime.get(id);

            if (teleportTime == null) {
                continue;
            }

            if (gameTime < teleportTime) {
                continue;
            }

            paradiseTeleportTime.remove(id);

            teleportToParadise(player);
        }

        // The rare-event scheduler runs only when the manager selects this handler for the level.
        if (!HorrorEventManager.useThirdHandler(level)) {
            return;
        }

        for (ServerPlayer player : players) {

            UUID id = player.m_20148_();

            // This check sits inside the loop, but when events are paused it clears every player's
            // schedule and leaves the method. After a resume each player is rescheduled six
            // minutes out instead of firing at once.
            if (HorrorEventManager.areEventsPaused()) {

                for (ServerPlayer pausedPlayer : players) {
                    nextRareEvent.remove(pausedPlayer.m_20148_());
                }
                return;
            }

            // Being in a cave pushes the timer 7200 ticks (six minutes) ahead on every tick, so an
            // event only fires after six minutes spent out of caves.
            if (HorrorEventManager.isInCave(player)) {

                nextRareEvent.put(
                        id,
                        gameTime + 20L * 60L * 6L
                );

                continue;
            }

            long next =
                    nextRareEvent.getOrDefault(
                            id,
                            -1L
                    );

            // A player seen for the first time is scheduled six minutes ahead instead of rolling
            // right away.
            if (next == -1L) {

                nextRareEvent.put(
                        id,
                        gameTime + 20L * 60L * 6L
                );

                continue;
            }

            if (gameTime < next) {
                continue;
            }

            // After a run the next attempt is six minutes later; for example, a run at 10000
            // schedules 17200.
            runRareEvent(level, player);

            nextRareEvent.put(
                    id,
                    gameTime + 20L * 60L * 6L
            );
        }
    }

    /**
     * Handles dimension changes. Leaving the overworld clears selected events, and leaving
     * paradise drops the return entry. Arriving anywhere other than the overworld clears the wake
     * event. Arriving in the overworld reschedules the rare event with random jitter.
     */
    @SubscribeEvent
    public static void onDimensionChange(
            PlayerEvent.PlayerChangedDimensionEvent event
    ) {

        if (!(event.getEntity()
                instanceof ServerPlayer player)) {
            return;
        }

        // Restores this player's watching blocks and discards their vision once they leave the
        // overworld.
        if (event.getFrom() == Level.f_46428_) {
            cleanupSelectedHorrorEvents(player);
        }

        // Leaving paradise by any way ends the stay, so its return entry goes too.
        if (event.getFrom() == ModDimensions.PARADISE) {
            paradiseReturnTime.remove(player.m_20148_());
        }

        // Clearing the wake event here also resumes the player's paused events.
        if (event.getTo() != Level.f_46428_) {
            clearPlayer79WakeEvent(player);
            return;
        }

        ServerLevel level =
                player.m_284548_();

        UUID id = player.m_20148_();

        long gameTime =
                level.m_46467_();

        // The next rare event falls 7200 plus 0 to 11999 ticks ahead, which is six to under
        // sixteen minutes; for example, time 100000 with a roll of 3000 gives 110200.
        nextRareEvent.put(
                id,
                gameTime
                        + 20L * 60L * 6L
                        + RANDOM.nextInt(20 * 60 * 10)
        );
    }

    /**
     * On logout the wake event is cleared, which discards the watcher, and the selected events are
     * cleaned up, which restores the player's watching blocks and discards any vision.
     */
    @SubscribeEvent
    public static void onPlayerLogout(
            PlayerEvent.PlayerLoggedOutEvent event
    ) {

        if (!(event.getEntity()
                instanceof ServerPlayer player)) {
            return;
        }

        clearPlayer79WakeEvent(player);

        cleanupSelectedHorrorEvents(player);
    }

    /**
     * Cancels breaking an active watching block and moves it: the original block comes back at
     * this position, and a new watching block appears near the breaking player.
     */
    @SubscribeEvent
    public static void onWatchingBlockBreak(
            BlockEvent.BreakEvent event
    ) {

        if (!(event.getLevel()
                instanceof ServerLevel level)) {
            return;
        }

        if (!(event.getPlayer()
                instanceof ServerPlayer player)) {
            return;
        }

        // Keys in the watching-block maps come from the same m_7949_ call, so lookups match what
        // was stored.
        BlockPos pos =
                event.getPos().m_7949_();

        if (!isActiveWatchingBlock(level, pos)) {
            return;
        }

        // Cancelling happens before the move so the block is not broken before the original state
        // is written back.
        event.setCanceled(true);

        moveWatchingBlock(
                level,
                player,
                pos
        );
    }

    /**
     * Moves the watching block on the first left click, before any mining progress, and cancels
     * the click with SUCCESS.
     */
    @SubscribeEvent
    public static void onWatchingBlockLeftClick(
            PlayerInteractEvent.LeftClickBlock event
    ) {

        // Only the main hand is handled, so one click causes one move.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!(event.getEntity()
                instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.m_9236_()
                instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos =
                event.getPos().m_7949_();

        if (!isActiveWatchingBlock(level, pos)) {
            return;
        }

        event.setCanceled(true);

        event.setCancellationResult(
                InteractionResult.SUCCESS
        );

        moveWatchingBlock(
                level,
                player,
                pos
        );
    }

    /**
     * Runs at HIGH priority so it can cancel a bed right-click before normal-priority handlers act
     * on it. In the overworld, on a noticeable player, each bed click has a one-in-eight chance to
     * be refused, at most once per day.
     */
    @SubscribeEvent(
            priority = EventPriority.HIGH
    )
    public static void onSleepRefusedBedClick(
            PlayerInteractEvent.RightClickBlock event
    ) {

        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!(event.getEntity()
                instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.m_9236_()
                instanceof ServerLevel level)) {
            return;
        }

        if (!canRunSelectedHorrorEvent(level, player)) {
            return;
        }

        BlockPos bedPos =
                event.getPos();

        BlockState state =
                level.m_8055_(bedPos);

        if (!(state.m_60734_()
                instanceof BedBlock)) {
            return;
        }

        // Day index from day time; for example, day time 50000 gives 50000 / 24000 = day 2.
        long day =
                level.m_46468_() / 24000L;

        UUID playerId =
                player.m_20148_();

        // Once a refusal has happened today, later clicks today are left alone.
        if (sleepRefusedDay.getOrDefault(
                playerId,
                -1L
        ) == day) {
            return;
        }

        // A failed roll records nothing, so each click that day gets another one-in-eight chance
        // until one succeeds.
        if (RANDOM.nextInt(8) != 0) {
            return;
        }

        // The day is recorded before the event runs, which ends further rolls for this day.
        sleepRefusedDay.put(
                playerId,
                day
        );

        event.setCanceled(true);

        event.setCancellationResult(
                InteractionResult.SUCCESS
        );

        triggerSleepRefused(
                level,
                player,
                bedPos
        );
    }

    /**
     * Maps a case-insensitive event name, with some aliases, to the event method and returns true
     * for every known name, even when that event's own checks make it do nothing. Unknown names
     * return false.
     */
    public static boolean runDebugEvent(
            String event,
            ServerLevel level,
            ServerPlayer player
    ) {

        switch (event.toLowerCase()) {

            case "missingskin" -> {
                missingSkinEvent(level, player);
                return true;
            }

            case "upsidedown", "upsidedownlanguage" -> {
                upsideDownLanguageEvent(level, player);
                return true;
            }

            case "betatext" -> {
                creepyBetaTextEvent(level, player);
                return true;
            }

            case "hotbarlock" -> {
                hotbarLockEvent(player);
                return true;
            }

            case "glitch" -> {
                glitchEvent(level, player);
                return true;
            }

            case "wake", "checkf3", "blocksaway" -> {
                startPlayer79WakeEvent(level, player);
                return true;
            }

            case "inventoryrearranged" -> {
                inventoryRearrangedEvent(player);
                return true;
            }

            // A locked beast still returns true but spawns nothing.
            case "beast", "player79beast" -> {

                if (!isPlayer79BeastUnlocked(player)) {
                    return true;
                }

                player79BeastEvent(level, player);
                return true;
            }

            // Runs the same weighted roll as the scheduler, including the config check.
            case "random" -> {
                runRareEvent(level, player);
                return true;
            }

            case "wrongcoordinates" -> {
                wrongCoordinatesEvent(level, player);
                return true;
            }

            case "unknownadvancement" -> {
                unknownAdvancementEvent(player);
                return true;
            }

            case "zerohudgravity" -> {
                zeroGravityHudEvent(level, player);
                return true;
            }

            case "lwjgl" -> {
                lwjglAlertEvent(player);
                return true;
            }

            case "paradise" -> {
                paradiseEvent(level, player);
                return true;
            }

            case "skyflicker" -> {
                skyFlickerEvent(player);
                return true;
            }

            case "crosshairblink" -> {
                crosshairBlinkEvent(player);
                return true;
            }

            case "inventorywatching" -> {
                inventoryWatchingEvent(player);
                return true;
            }

            case "randomdooropen" -> {
                randomDoorOpenEvent(level, player);
                return true;
            }

            case "entitystare" -> {
                entityStareEvent(level, player);
                return true;
            }

            case "screentilt" -> {
                screenTiltEvent(player);
                return true;
            }

            case "fakehungerdrop" -> {
                fakeHungerDropEvent(player);
                return true;
            }

            case "moonblink" -> {
                moonBlinkEvent(player);
                return true;
            }

            case "oaksignmessage" -> {
                oakSignMessageEvent(level, player);
                return true;
            }

            case "escape" -> {
                unknownPhase2EscapeEvent(level, player);
                return true;
            }

            case "blockwatching", "watchingblock" -> {
                blockWatchingEvent(level, player);
                return true;
            }

            case "fakelag", "fakelagspike" -> {
                fakeLagSpikeEvent(level, player);
                return true;
            }

            case "donotturnaround", "turnaround" -> {
                doNotTurnAroundEvent(level, player);
                return true;
            }

            case "sleeprefused" -> {
                sleepRefusedEvent(level, player);
                return true;
            }

            case "fleshed", "thefleshed" -> {
                FleshDreamsTheFleshedSpawnEvent.spawnInFrontOfPlayer(level, player);
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when rare events are disabled in the config. Otherwise it picks one of 22
     * equally likely rolls; roll 21 and a locked roll 8 both fall to the LWJGL alert, so a player
     * without the beast unlock gets it with chance 2 in 22. Several events have their own checks
     * and may do nothing after being picked.
     */
    private static void runRareEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        if (!Config.rareEventsEnabled()) {
            return;
        }

        int roll = RANDOM.nextInt(22);

        if (roll == 0) {
            missingSkinEvent(level, player);

        } else if (roll == 1) {
            creepyBetaTextEvent(level, player);

        } else if (roll == 2) {
            glitchEvent(level, player);

        } else if (roll == 3) {
            wrongCoordinatesEvent(level, player);

        } else if (roll == 4) {
            unknownAdvancementEvent(player);

        } else if (roll == 5) {
            zeroGravityHudEvent(level, player);

        } else if (roll == 6) {
            paradiseEvent(level, player);

        } else if (roll == 7) {
            unknownPhase2EscapeEvent(level, player);

        } else if (roll == 8) {

            // Until ten deaths, roll 8 shows the LWJGL alert instead of the beast.
            if (isPlayer79BeastUnlocked(player)) {
                player79BeastEvent(level, player);
            } else {
                lwjglAlertEvent(player);
            }

        } else if (roll == 9) {
            upsideDownLanguageEvent(level, player);

        } else if (roll == 10) {
            inventoryRearrangedEvent(player);

        } else if (roll == 11) {
            inventoryWatchingEvent(player);

        } else if (roll == 12) {
            hotbarLockEvent(player);

        } else if (roll == 13) {
            randomDoorOpenEvent(level, player);

        } else if (roll == 14) {
            crosshairBlinkEvent(player);

        } else if (roll == 15) {
            skyFlickerEvent(player);

        } else if (roll == 16) {
            entityStareEvent(level, player);

        } else if (roll == 17) {
            oakSignMessageEvent(level, player);

        } else if (roll == 18) {
            blockWatchingEvent(level, player);

        } else if (roll == 19) {
            fakeLagSpikeEvent(level, player);

        } else if (roll == 20) {
            doNotTurnAroundEvent(level, player);

        } else {
            lwjglAlertEvent(player);
        }
    }

    /**
     * Passes null as the old position, so nothing is restored and no position is excluded from the
     * search.
     */
    private static void blockWatchingEvent(
            ServerLevel level,
            ServerPlayer player
    ) {
        if (!canRunSelectedHorrorEvent(level, player)) return;

        moveWatchingBlock(level, player, null);
    }

    /**
     * Pins every non-player living entity within 24 blocks in place for 40 ticks.
     * handleFakeLagSpike repins them each tick and restores them at the end. The sound plays only
     * when at least one entity was frozen.
     */
    private static void fakeLagSpikeEvent(
            ServerLevel level,
            ServerPlayer player
    ) {
        if (!canRunSelectedHorrorEvent(level, player)) return;

        long endTime =
                level.m_46467_() + FAKE_LAG_DURATION_TICKS;

        boolean frozeAny = false;

        // The search box is the player's bounding box grown by 24 blocks, with the player left out
        // of the results.
        for (Entity entity :
                level.m_45933_(
                        player,
                        player.m_20191_().m_82400_(24.0D)
                )) {

            // Players, dead entities and removed entities are skipped.
            if (entity instanceof Player) continue;
            if (!entity.m_6084_()) continue;
            if (entity.m_213877_()) continue;

            UUID entityId = entity.m_20148_();

            // An entity already frozen by an earlier spike keeps its first record, so its real
            // no-AI flag is not overwritten by the true set during the freeze.
            if (fakeLagEntities.containsKey(entityId)) continue;

            // Only mobs carry the no-AI flag; any other entity records false.
            boolean wasNoAi =
                    entity instanceof Mob mob && mob.m_21525_();

            fakeLagEntities.put(
                    entityId,
                    new FrozenEntityState(
                            entity.m_20182_(),
                            wasNoAi,
                            endTime
                    )
            );

            freezeEntity(entity);

            frozeAny = true;
        }

        // With nothing frozen the event stays silent.
        if (!frozeAny) return;

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11689_.m_203334_(),
                SoundSource.HOSTILE,
                0.8F,
                0.45F
        );
    }

    /**
     * Opens a 100-tick window that starts from the player's current yaw, shows the title and plays
     * a whisper. handleDoNotTurnAround spawns a vision if the player turns 120 degrees or more
     * before the window ends. Nothing happens while a window is already open.
     */
    private static void doNotTurnAroundEvent(
            ServerLevel level,
            ServerPlayer player
    ) {
        if (!canRunSelectedHorrorEvent(level, player)) return;

        UUID playerId = player.m_20148_();

        if (turnAroundStates.containsKey(playerId)) return;

        turnAroundStates.put(
                playerId,
                new TurnAroundState(
                        player.m_146908_(),
                        level.m_46467_() + DO_NOT_TURN_DURATION_TICKS
                )
        );

        // Title timing in ticks: 5 to fade in, 45 to stay and 10 to fade out.
        player.f_8906_.m_9829_(
                new ClientboundSetTitlesAnimationPacket(
                        5,
                        45,
                        10
                )
        );

        player.f_8906_.m_9829_(
                new ClientboundSetTitleTextPacket(
                        Component.m_237113_("don't turn around")
                                .m_130940_(ChatFormatting.DARK_RED)
                )
        );

        player.m_6330_(
                ModSounds.PLAYER79_WHISPER.get(),
                SoundSource.HOSTILE,
                1.0F,
                0.75F
        );
    }

    /**
     * Entry for the debug command, which needs no bed click. It uses the first bed found nearby,
     * or the player's own position, in which case the shadow spawn finds no bed and skips itself.
     */
    private static void sleepRefusedEvent(
            ServerLevel level,
            ServerPlayer player
    ) {
        if (!canRunSelectedHorrorEvent(level, player)) return;

        BlockPos bedPos =
                findNearbyBed(level, player.m_20183_());

        // The message and the whisper still play even when no bed was found.
        triggerSleepRefused(
                level,
                player,
                bedPos != null
                        ? bedPos
                        : player.m_20183_()
        );
    }

    /**
     * Fake lag runs before the turn-around check on each overworld tick.
     */
    private static void handleSelectedHorrorEventState(
            ServerLevel level,
            long gameTime
    ) {
        handleFakeLagSpike(level, gameTime);
        handleDoNotTurnAround(level, gameTime);
    }

    /**
     * True only in the overworld with horror events on in the config, events not paused and the
     * player noticeable by HorrorTargeting.
     */
    private static boolean canRunSelectedHorrorEvent(
            ServerLevel level,
            ServerPlayer player
    ) {
        return level.m_46472_() == Level.f_46428_
                && Config.horrorEvents
                && !HorrorEventManager.areEventsPaused()
                && HorrorTargeting.isNoticeable(player);
    }

    /**
     * Both checks are needed: a map entry alone may be stale if the block was changed some other
     * way, and a watching block without an entry has no original state to restore.
     */
    private static boolean isActiveWatchingBlock(
            ServerLevel level,
            BlockPos pos
    ) {
        return watchingBlockOriginals.containsKey(pos)
                && level.m_8055_(pos)
                .m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get());
    }

    /**
     * Restores the old block first if one is given, then places a new watching block at a random
     * valid spot near the player. The old position is excluded from the search, because once
     * restored it would qualify again and the block could reappear where it was broken. If no spot
     * is found, the block just disappears.
     */
    private static void moveWatchingBlock(
            ServerLevel level,
            ServerPlayer player,
            BlockPos oldPos
    ) {
        if (oldPos != null) {
            restoreWatchingBlock(level, oldPos);
        }

        // The search is centred on the player, not on the old block.
        BlockPos nextPos =
                findWatchingBlockCandidate(
                        level,
                        player.m_20183_(),
                        oldPos
                );

        if (nextPos == null) return;

        // The current state is captured before it is overwritten so restoreWatchingBlock can write
        // it back.
        BlockState originalState =
                level.m_8055_(nextPos);

        watchingBlockOriginals.put(
                nextPos,
                originalState
        );

        watchingBlockOwners.put(
                nextPos,
                player.m_20148_()
        );

        // Flag 3 notifies neighbours and sends the change to clients.
        level.m_7731_(
                nextPos,
                ModBlocks.WATCHING_DEPTH_BLOCK.get()
                        .m_49966_(),
                3
        );

        level.m_5594_(
                null,
                nextPos,
                SoundEvents.f_11689_.m_203334_(),
                SoundSource.BLOCKS,
                0.7F,
                0.35F
        );
    }

    /**
     * Collects every qualifying position in a box around the centre and returns one chosen
     * uniformly, or null if none qualify. A null excluded value excludes nothing, because
     * equals(null) is false.
     */
    private static BlockPos findWatchingBlockCandidate(
            ServerLevel level,
            BlockPos center,
            BlockPos excluded
    ) {
        List<BlockPos> candidates = new ArrayList<>();

        for (BlockPos scanPos : BlockPos.m_121940_(
                center.m_7918_(
                        -WATCHING_BLOCK_RADIUS,
                        -4,
                        -WATCHING_BLOCK_RADIUS
                ),
                center.m_7918_(
                        WATCHING_BLOCK_RADIUS,
                        4,
                        WATCHING_BLOCK_RADIUS
                )
        )) {
            // The scan reuses one mutable position, so each candidate is copied with m_7949_
            // before being stored in the list.
            BlockPos pos = scanPos.m_7949_();

            if (pos.equals(excluded)) continue;

            BlockState state =
                    level.m_8055_(pos);

            // Only plain, breakable, solid blocks without block entities or fluids
            if (state.m_60795_()) continue;
            if (state.m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get())) continue;
            if (!state.m_60819_().m_76178_()) continue;
            // A negative destroy speed marks an unbreakable block, which is skipped.
            if (state.m_60800_(level, pos) < 0.0F) continue;
            if (state.m_155947_()) continue;
            // Blocks that have block entities are skipped, so replacing a block and restoring only
            // its state loses no stored contents.
            if (level.m_7702_(pos) != null) continue;
            if (state.m_60812_(level, pos).m_83281_()) continue;

            candidates.add(pos);
        }

        // An empty list means no move happens.
        if (candidates.isEmpty()) return null;

        return candidates.get(
                RANDOM.nextInt(candidates.size())
        );
    }

    /**
     * Removes the map entries first and then writes the original back only if a watching block is
     * still there. If the player has replaced it since, their block is left as it is.
     */
    private static void restoreWatchingBlock(
            ServerLevel level,
            BlockPos pos
    ) {
        BlockPos key = pos.m_7949_();

        BlockState originalState =
                watchingBlockOriginals.remove(key);

        watchingBlockOwners.remove(key);

        // A position without a stored original is left untouched.
        if (originalState == null) return;

        if (!level.m_8055_(key)
                .m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get())) return;

        level.m_7731_(
                key,
                originalState,
                3
        );
    }

    /**
     * Collects the owner's positions first, then restores them, because restoreWatchingBlock
     * removes entries from watchingBlockOwners and removing while iterating its entry set would
     * throw.
     */
    private static void restoreWatchingBlocksFor(
            ServerLevel level,
            UUID owner
    ) {
        List<BlockPos> positions = new ArrayList<>();

        for (Map.Entry<BlockPos, UUID> entry :
                watchingBlockOwners.entrySet()) {

            if (!entry.getValue().equals(owner)) continue;

            positions.add(entry.getKey());
        }

        for (BlockPos pos : positions) {
            restoreWatchingBlock(level, pos);
        }
    }

    /**
     * Works out the bed's foot block and spawns a brief shadow one block past the foot, facing the
     * player. If the position holds no bed, nothing spawns.
     */
    private static void spawnSleepRefusedShadow(
            ServerLevel level,
            ServerPlayer player,
            BlockPos bedPos
    ) {
        BlockState state =
                level.m_8055_(bedPos);

        if (!(state.m_60734_() instanceof BedBlock)) {
            return;
        }

        Direction facing =
                state.m_61143_(BedBlock.f_54117_);

        BedPart part =
                state.m_61143_(BedBlock.f_49440_);

        // A bed's facing points from foot to head, so the foot is one step opposite the facing;
        // for example, facing north with the head at z 10 puts the foot at z 11 and frontPos at z
        // 12.
        BlockPos footPos =
                part == BedPart.HEAD
                        ? bedPos.m_121945_(
                        facing.m_122424_()
                )
                        : bedPos;

        BlockPos frontPos =
                footPos.m_121945_(
                        facing.m_122424_()
                );

        // If no candidate has room, the shadow is placed at frontPos anyway.
        BlockPos spawnPos =
                findStandPos(
                        level,
                        frontPos,
                        footPos,
                        facing
                );

        Player79BedEntity shadow =
                ModEntities.PLAYER79_BED.get()
                        .m_20615_(level);

        if (shadow == null) return;

        // Only the x and z of this vector are used, and y comes from the block position, so the
        // shadow stands on the block floor.
        Vec3 spawnCenter =
                Vec3.m_82539_(spawnPos);

        float yaw =
                yawToward(
                        spawnCenter,
                        player.m_20182_()
                );

        shadow.setBedOwner(
                player.m_20148_()
        );

        // Marks this shadow as the brief kind, unlike the wake-event watcher spawned by
        // spawnPlayer79BedWatcher.
        shadow.setBriefShadow();

        shadow.m_7678_(
                spawnCenter.f_82479_,
                spawnPos.m_123342_(),
                spawnCenter.f_82481_,
                yaw,
                0.0F
        );

        level.m_7967_(shadow);
    }

    /**
     * Sends the refusal message to the player, spawns the shadow, then plays a whisper at the bed
     * position for everyone nearby.
     */
    private static void triggerSleepRefused(
            ServerLevel level,
            ServerPlayer player,
            BlockPos bedPos
    ) {
        player.m_5661_(
                Component.m_237113_("someone is already here"),
                false
        );

        spawnSleepRefusedShadow(
                level,
                player,
                bedPos
        );

        level.m_5594_(
                null,
                bedPos,
                ModSounds.PLAYER79_WHISPER.get(),
                SoundSource.HOSTILE,
                0.85F,
                0.6F
        );
    }

    /**
     * Returns the first bed found in scan order within a 13 by 7 by 13 box, which is not
     * necessarily the nearest; returns null if none.
     */
    private static BlockPos findNearbyBed(
            ServerLevel level,
            BlockPos center
    ) {
        for (BlockPos scanPos : BlockPos.m_121940_(
                center.m_7918_(-6, -3, -6),
                center.m_7918_(6, 3, 6)
        )) {
            // Copied because the scan reuses one mutable position and the result escapes the loop.
            BlockPos pos = scanPos.m_7949_();

            BlockState state =
                    level.m_8055_(pos);

            if (!(state.m_60734_() instanceof BedBlock)) {
                continue;
            }

            return pos;
        }

        return null;
    }

    /**
     * On each tick, entities still inside their window are pinned back to the recorded position.
     * Entities whose window has ended get their AI flag back and are snapped to a nearby surface.
     * Entities that are missing or removed are dropped without a restore.
     */
    private static void handleFakeLagSpike(
            ServerLevel level,
            long gameTime
    ) {
        Iterator<Map.Entry<UUID, FrozenEntityState>> iterator =
                fakeLagEntities.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, FrozenEntityState> entry =
                    iterator.next();

            Entity entity =
                    level.m_8791_(entry.getKey());

            // The lookup is by UUID in this level only, so an entity that left the level is
            // forgotten and keeps the no-AI flag set during the freeze.
            if (entity == null || entity.m_213877_()) {
                iterator.remove();
                continue;
            }

            FrozenEntityState state =
                    entry.getValue();

            // Repositioning every tick undoes any motion the entity gained since the last tick.
            if (gameTime < state.endTime()) {
                freezeEntityAt(
                        entity,
                        state.position()
                );
                continue;
            }

            restoreFrozenEntity(
                    level,
                    entity,
                    state
            );

            iterator.remove();
        }
    }

    /**
     * Clears velocity and fall distance, and for mobs stops navigation and sets no-AI, so the
     * entity neither moves nor builds fall damage while pinned.
     */
    private static void freezeEntity(Entity entity) {
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19789_ = 0.0F;

        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_21557_(true);
        }
    }

    /**
     * Moves the entity back to the pinned position, then applies the freeze again.
     */
    private static void freezeEntityAt(
            Entity entity,
            Vec3 position
    ) {
        entity.m_6021_(
                position.f_82479_,
                position.f_82480_,
                position.f_82481_
        );

        freezeEntity(entity);
    }

    /**
     * Puts back the mob's earlier no-AI flag, moves the entity to a random standable surface
     * within 5 blocks if one is found, and clears its velocity. If no spot is found it stays where
     * it was pinned.
     */
    private static void restoreFrozenEntity(
            ServerLevel level,
            Entity entity,
            FrozenEntityState state
    ) {
        if (entity instanceof Mob mob) {
            mob.m_21557_(state.wasNoAi());
        }

        BlockPos snapPos =
                findSnapPosition(
                        level,
                        state.position()
                );

        if (snapPos != null) {
            entity.m_6021_(
                    snapPos.m_123341_() + 0.5D,
                    snapPos.m_123342_(),
                    snapPos.m_123343_() + 0.5D
            );
        }

        entity.m_20256_(Vec3.f_82478_);
    }

    /**
     * Makes up to 12 random tries at offsets of -5 to +5 blocks on x and z, takes the surface
     * height of that column from the heightmap, and returns the first one where canStandAt holds.
     * For example, origin x 100.3 with a roll of 2 gives 97.3, which floors to 97.
     */
    private static BlockPos findSnapPosition(
            ServerLevel level,
            Vec3 origin
    ) {
        for (int i = 0; i < 12; i++) {
            double x =
                    origin.f_82479_
                            + RANDOM.nextInt(11)
                            - 5.0D;

            double z =
                    origin.f_82481_
                            + RANDOM.nextInt(11)
                            - 5.0D;

            BlockPos surface =
                    level.m_5452_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            new BlockPos(
                                    Mth.m_14107_(x),
                                    Mth.m_14107_(origin.f_82480_),
                                    Mth.m_14107_(z)
                            )
                    );

            if (canStandAt(level, surface)) {
                return surface;
            }
        }

        return null;
    }

    /**
     * First discards visions whose time is up and drops their player mapping. Then it checks each
     * open window: the window closes if the player is gone, elsewhere or unnoticeable, or if time
     * runs out, and a vision spawns when the player turns far enough.
     */
    private static void handleDoNotTurnAround(
            ServerLevel level,
            long gameTime
    ) {
        Iterator<Map.Entry<UUID, Long>> visionIterator =
                turnAroundVisionEnds.entrySet().iterator();

        while (visionIterator.hasNext()) {
            Map.Entry<UUID, Long> entry =
                    visionIterator.next();

            // A vision not yet due is kept.
            if (gameTime < entry.getValue()) continue;

            Entity vision =
                    level.m_8791_(entry.getKey());

            if (vision != null) {
                vision.m_146870_();
            }

            visionIterator.remove();

            // Removing by value drops the player entry that points at this vision.
            turnAroundVisions.values()
                    .remove(entry.getKey());
        }

        Iterator<Map.Entry<UUID, TurnAroundState>> iterator =
                turnAroundStates.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, TurnAroundState> entry =
                    iterator.next();

            // The player is looked up across the server, and a window whose player is not in this
            // level is closed.
            ServerPlayer player =
                    level.m_7654_()
                            .m_6846_()
                            .m_11259_(entry.getKey());

            if (player == null
                    || player.m_9236_() != level
                    || !HorrorTargeting.isNoticeable(player)) {
                iterator.remove();
                continue;
            }

            TurnAroundState state =
                    entry.getValue();

            if (gameTime >= state.endTime()) {
                iterator.remove();
                continue;
            }

            // The wrapped difference keeps the turn within -180 to 180 degrees; for example, a
            // start of 170 and a current -60 gives -230, which wraps to 130 and counts as turning
            // around.
            float turnAmount =
                    Math.abs(
                            Mth.m_14177_(
                                    player.m_146908_()
                                            - state.startYaw()
                            )
                    );

            // Turning 120 degrees or more away from the starting yaw counts as turning around
            if (turnAmount < 120.0F) continue;

            // The window closes before the vision spawns, so each window yields at most one
            // vision.
            iterator.remove();

            spawnPlayer79Vision(
                    level,
                    player,
                    gameTime + PLAYER79_VISION_DURATION_TICKS
            );
        }
    }

    /**
     * Discards the player's earlier vision if there is one, then spawns a Player79 behind them at
     * the first standable spot 2 to 5 blocks back, facing the player. The vision is recorded with
     * its end time and a whisper plays. If no spot is found, nothing spawns.
     */
    private static void spawnPlayer79Vision(
            ServerLevel level,
            ServerPlayer player,
            long endTime
    ) {
        UUID playerId = player.m_20148_();

        UUID oldVisionId =
                turnAroundVisions.remove(playerId);

        if (oldVisionId != null) {
            Entity oldVision =
                    level.m_8791_(oldVisionId);

            if (oldVision != null) {
                oldVision.m_146870_();
            }

            turnAroundVisionEnds.remove(oldVisionId);
        }

        BlockPos spawnPos =
                findBehindPlayer(level, player);

        if (spawnPos == null) return;

        Player79Entity vision =
                ModEntities.PLAYER79.get()
                        .m_20615_(level);

        if (vision == null) return;

        Vec3 spawnCenter =
                Vec3.m_82539_(spawnPos);

        float yaw =
                yawToward(
                        spawnCenter,
                        player.m_20182_()
                );

        // A persistent flag marks this Player79 as a temporary vision.
        vision.getPersistentData()
                .m_128379_(
                        "DoNotJoin_TemporaryVision",
                        true
                );

        // No-AI keeps the vision in place for its few ticks of life.
        vision.m_21557_(true);

        vision.m_20331_(true);

        vision.m_7678_(
                spawnCenter.f_82479_,
                spawnPos.m_123342_(),
                spawnCenter.f_82481_,
                yaw,
                0.0F
        );

        level.m_7967_(vision);

        // Both maps are written only after the entity is added, so they never point at a vision
        // that was not spawned.
        turnAroundVisions.put(
                playerId,
                vision.m_20148_()
        );

        turnAroundVisionEnds.put(
                vision.m_20148_(),
                endTime
        );

        level.m_5594_(
                null,
                spawnPos,
                ModSounds.PLAYER79_WHISPER.get(),
                SoundSource.HOSTILE,
                1.0F,
                0.55F
        );
    }

    /**
     * Steps 2 to 5 blocks directly behind the player's facing and tries the feet level -1, 0 and
     * +1 at each step, returning the first standable block. At yaw 0 the angle is 180 degrees, sin
     * is 0 and cos is -1, so the candidates run along z at player z minus 2 to minus 5.
     */
    private static BlockPos findBehindPlayer(
            ServerLevel level,
            ServerPlayer player
    ) {
        float yaw =
                player.m_146908_();

        double angle =
                Math.toRadians(yaw + 180.0D);

        double xOffset =
                Math.sin(angle);

        double zOffset =
                Math.cos(angle);

        for (int distance = 2; distance <= 5; distance++) {
            int x =
                    Mth.m_14107_(
                            player.m_20185_()
                                    - xOffset * distance
                    );

            int z =
                    Mth.m_14107_(
                            player.m_20189_()
                                    + zOffset * distance
                    );

            for (int yOffset = -1; yOffset <= 1; yOffset++) {
                BlockPos candidate =
                        new BlockPos(
                                x,
                                player.m_146904_()
                                        + yOffset,
                                z
                        );

                if (canStandAt(level, candidate)) {
                    return candidate;
                }
            }
        }

        return null;
    }

    /**
     * Tries, in order, the block in front of the foot, its two sideways neighbours, the two blocks
     * beside the foot, then the block above the front. It returns the first where canStandAt
     * holds, and falls back to the front block.
     */
    private static BlockPos findStandPos(
            ServerLevel level,
            BlockPos frontPos,
            BlockPos footPos,
            Direction facing
    ) {
        BlockPos[] candidates = new BlockPos[]{
                frontPos,
                frontPos.m_121945_(facing.m_122427_()),
                frontPos.m_121945_(facing.m_122428_()),
                footPos.m_121945_(facing.m_122427_()),
                footPos.m_121945_(facing.m_122428_()),
                frontPos.m_7494_()
        };

        for (BlockPos candidate : candidates) {
            if (canStandAt(level, candidate)) {
                return candidate;
            }
        }

        return frontPos;
    }

    /**
     * True when the block below has a non-empty collision shape and both the block itself and the
     * one above have empty collision shapes, which gives floor support and two blocks of room.
     */
    private static boolean canStandAt(
            ServerLevel level,
            BlockPos pos
    ) {
        return !level.m_8055_(pos.m_7495_())
                .m_60812_(level, pos.m_7495_())
                .m_83281_()
                && level.m_8055_(pos)
                .m_60812_(level, pos)
                .m_83281_()
                && level.m_8055_(pos.m_7494_())
                .m_60812_(
                        level,
                        pos.m_7494_()
                )
                .m_83281_();
    }

    /**
     * Closes the player's turn-around window, forgets their refusal day, discards their vision and
     * restores their watching blocks. The vision is searched in every loaded level because the
     * player may already have moved.
     */
    private static void cleanupSelectedHorrorEvents(
            ServerPlayer player
    ) {
        UUID playerId =
                player.m_20148_();

        turnAroundStates.remove(playerId);

        sleepRefusedDay.remove(playerId);

        UUID visionId =
                turnAroundVisions.remove(playerId);

        if (visionId != null) {
            turnAroundVisionEnds.remove(visionId);

            // The search stops at the first level that holds the vision.
            for (ServerLevel level :
                    player.f_8924_
                            .m_129785_()) {

                Entity vision =
                        level.m_8791_(visionId);

                if (vision == null) continue;

                vision.m_146870_();
                break;
            }
        }

        // Watching blocks are restored only in the level returned by m_129783_, whatever level the
        // player is in now.
        restoreWatchingBlocksFor(
                player.f_8924_
                        .m_129783_(),
                playerId
        );
    }

    /**
     * Sends a 100-tick tilt to the client; the server keeps no state for it.
     */
    private static void screenTiltEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new ScreenTiltPacket(
                        20 * 5
                ),
                player
        );
    }

    /**
     * Sends a 60-tick fake hunger drop; the server keeps no state for it.
     */
    private static void fakeHungerDropEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new FakeHungerDropPacket(
                        20 * 3
                ),
                player
        );
    }

    /**
     * Sends a 400-tick (20 second) effect with no server-side state.
     */
    private static void inventoryWatchingEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new InventoryWatchingPacket(
                        20 * 20
                ),
                player
        );
    }

    /**
     * Turns the effect on and records an end two minutes (2400 ticks) later. worldTick later sends
     * the off packet. A running effect is not restarted.
     */
    private static void upsideDownLanguageEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (upsideDownLanguageEnd.containsKey(id)) {
            return;
        }

        ModNetwork.sendToPlayer(
                new UpsideDownLanguagePacket(
                        true
                ),
                player
        );

        upsideDownLanguageEnd.put(
                id,
                level.m_46467_()
                        + 20L * 60L * 2L
        );
    }

    /**
     * Runs at LOWEST priority, after every other wake handler. For a player in the overworld who
     * passes the three state checks, with the wake event enabled in the config, a one-in-35 roll
     * starts the wake event.
     */
    @SubscribeEvent(
            priority = EventPriority.LOWEST
    )
    public static void onPlayerWake(PlayerWakeUpEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.m_284548_().m_46472_() != Level.f_46428_) {
            return;
        }

        if (player.m_7500_() || player.m_5833_() || player.m_21224_()) {
            return;
        }

        if (!Config.player79WakeEventEnabled()) {
            return;
        }

        if (RANDOM.nextInt(35) != 0) {
            return;
        }

        startPlayer79WakeEvent(player.m_284548_(), player);
    }

    /**
     * Turns a prompted player's sleep into the bed trap. The countdown and prompt entries are
     * dropped, and the bed position is stored. The teleport time and any old watcher are cleared
     * so that the next tick spawns a fresh watcher and schedules the teleport.
     */
    @SubscribeEvent
    public static void onSleep(PlayerSleepInBedEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        UUID id = player.m_20148_();

        // With the feature off, any wake state is cleared and the sleep goes ahead normally.
        if (!Config.player79WakeEventEnabled()) {
            clearPlayer79WakeEvent(player);
            return;
        }

        // Players who were not prompted sleep normally.
        if (!player79WakePromptedSleep.contains(id)) return;

        player79WakeStart.remove(id);

        player79WakePromptedSleep.remove(id);

        player79WakeSleepTrap.put(
                id,
                event.getPos()
        );

        player79WakeTeleportTime.remove(id);

        discardPlayer79WakeWatcher(player);

        // The same trap-stage packet that handlePlayer79WakeEvent resends once a second.
        ModNetwork.sendToPlayer(
                new Player79WakeEventPacket(
                        true,
                        0,
                        true
                ),
                player
        );

        player.m_213846_(Component.m_237113_("<player79> good night").m_130940_(ChatFormatting.WHITE));

        player.m_6330_(
                ModSounds.GHOUL_SCREAM.get(),
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }

    /**
     * Starts the countdown stage: pauses this player's events, records the current day time and
     * sends the first blocks-away value. It does nothing when disabled, when events are already
     * paused, or when a countdown or trap is already active for the player.
     */
    private static void startPlayer79WakeEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (!Config.player79WakeEventEnabled()) {
            return;
        }

        if (HorrorEventManager.areEventsPaused()) {
            return;
        }

        // Either stage being active blocks a restart.
        if (player79WakeStart.containsKey(id)
                || player79WakeSleepTrap.containsKey(id)) {
            return;
        }

        HorrorEventManager.pauseAllEvents(player);

        player79WakeStart.put(
                id,
                level.m_46468_()
        );

        player.m_213846_(Component.m_237113_("<player79> check F3").m_130940_(ChatFormatting.WHITE));

        ModNetwork.sendToPlayer(
                new Player79WakeEventPacket(
                        true,
                        getBlocksAway(level),
                        false
                ),
                player
        );
    }

    /**
     * For each overworld player, the trap stage holds them in bed at midnight, resends the trap
     * packet, spawns the watcher on the first tick and teleports them once the timer passes. The
     * countdown stage resends the distance each second and prompts them to sleep once it hits
     * zero.
     */
    private static void handlePlayer79WakeEvent(
            ServerLevel level,
            List<ServerPlayer> players,
            long gameTime
    ) {

        for (ServerPlayer player : players) {

            UUID id =
                    player.m_20148_();

            if (!Config.player79WakeEventEnabled()) {
                clearPlayer79WakeEvent(player);
                continue;
            }

            BlockPos trapBed =
                    player79WakeSleepTrap.get(id);

            if (trapBed != null) {

                // This value is written to the level on every tick while any player is trapped, so
                // it affects everyone in the level. It is midnight of the current day, so the day
                // count is kept.
                level.m_8615_(level.m_46468_() / 24_000L * 24_000L + 18_000L);

                // Each tick reapplies an 80-tick effect at amplifier 0, not ambient, without
                // particles, with its icon shown, so it never runs out while the trap lasts.
                player.m_7292_(
                        new MobEffectInstance(
                                MobEffects.f_216964_,
                                80,
                                0,
                                false,
                                false,
                                true
                        )
                );

                // A trapped player who has left the bed is put back into it on each tick.
                if (!player.m_5803_()) {
                    player.m_7720_(trapBed);
                }

                // Resent once every 20 ticks, which is once a second.
                if (gameTime % 20L == 0L) {
                    ModNetwork.sendToPlayer(
                            new Player79WakeEventPacket(
                                    true,
                                    0,
                                    true
                            ),
                            player
                    );
                }

                Long teleportTime =
                        player79WakeTeleportTime.get(id);

                // On the first trapped tick, the watcher spawns and the teleport is set 40 ticks
                // out; for example, game time 5000 gives 5040.
                if (teleportTime == null) {

                    spawnPlayer79BedWatcher(
                            level,
                            player,
                            trapBed
                    );

                    player79WakeTeleportTime.put(
                            id,
                            gameTime + 40L
                    );

                    continue;
                }

                // Once due, the teleport clears all wake state; if the flesh dreams level is
                // missing it returns early and is tried again on the next tick.
                if (gameTime >= teleportTime) {
                    teleportPlayer79WakeToFleshDreams(player);
                }

                continue;
            }

            if (!player79WakeStart.containsKey(id)) {
                continue;
            }

            // The distance is recomputed from the current day time on each tick.
            int blocksAway =
                    getBlocksAway(level);

            if (gameTime % 20L == 0L) {

                ModNetwork.sendToPlayer(
                        new Player79WakeEventPacket(
                                true,
                                blocksAway,
                                false
                        ),
                        player
                );
            }

            // The prompt waits until the countdown reaches 0 at day time 13000.
            if (blocksAway > 0) {
                continue;
            }

            // The prompt is sent only once per run.
            if (player79WakePromptedSleep.contains(id)) {
                continue;
            }

            player79WakePromptedSleep.add(id);

            player.m_213846_(Component.m_237113_("<player79> go to sleep").m_130940_(ChatFormatting.WHITE));
        }
    }

    /**
     * Spawns a non-brief Player79 bed entity beside the trapped player's bed, facing the player,
     * and records its UUID. It returns early if a recorded watcher is still found in this level or
     * the position holds no bed.
     */
    private static void spawnPlayer79BedWatcher(
            ServerLevel level,
            ServerPlayer player,
            BlockPos bedPos
    ) {

        UUID id =
                player.m_20148_();

        UUID existingId =
                player79WakeWatcher.get(id);

        if (existingId != null
                && level.m_8791_(existingId) != null) {
            return;
        }

        BlockState state =
                level.m_8055_(bedPos);

        if (!(state.m_60734_() instanceof BedBlock)) {
            return;
        }

        Direction facing =
                state.m_61143_(BedBlock.f_54117_);

        BedPart part =
                state.m_61143_(BedBlock.f_49440_);

        // The same foot and front math as spawnSleepRefusedShadow: the foot sits one step against
        // the bed's facing, and the front one step further.
        BlockPos footPos =
                part == BedPart.HEAD
                        ? bedPos.m_121945_(
                        facing.m_122424_()
                )
                        : bedPos;

        BlockPos frontPos =
                footPos.m_121945_(
                        facing.m_122424_()
                );

        BlockPos spawnPos =
                findPlayer79BedStandPos(
                        level,
                        frontPos,
                        footPos,
                        facing
                );

        Player79BedEntity watcher =
                ModEntities.PLAYER79_BED.get()
                        .m_20615_(level);

        if (watcher == null) {
            return;
        }

        Vec3 spawnCenter =
                Vec3.m_82539_(spawnPos);

        float yaw =
                yawToward(
                        spawnCenter,
                        player.m_20182_()
                );

        watcher.setBedOwner(id);

        watcher.m_7678_(
                spawnCenter.f_82479_,
                spawnPos.m_123342_(),
                spawnCenter.f_82481_,
                yaw,
                0.0F
        );

        level.m_7967_(watcher);

        player79WakeWatcher.put(
                id,
                watcher.m_20148_()
        );
    }

    /**
     * Uses the same candidate order and fallback as findStandPos, with canPlayer79StandAt as the
     * test.
     */
    private static BlockPos findPlayer79BedStandPos(
            ServerLevel level,
            BlockPos frontPos,
            BlockPos footPos,
            Direction facing
    ) {
        BlockPos[] candidates = new BlockPos[]{
                frontPos,
                frontPos.m_121945_(facing.m_122427_()),
                frontPos.m_121945_(facing.m_122428_()),
                footPos.m_121945_(facing.m_122427_()),
                footPos.m_121945_(facing.m_122428_()),
                frontPos.m_7494_()
        };

        for (BlockPos candidate : candidates) {
            if (canPlayer79StandAt(level, candidate)) {
                return candidate;
            }
        }

        return frontPos;
    }

    /**
     * The same three collision checks as canStandAt: floor below, room at the position and above
     * it.
     */
    private static boolean canPlayer79StandAt(
            ServerLevel level,
            BlockPos pos
    ) {
        return !level.m_8055_(pos.m_7495_())
                .m_60812_(level, pos.m_7495_())
                .m_83281_()
                && level.m_8055_(pos)
                .m_60812_(level, pos)
                .m_83281_()
                && level.m_8055_(pos.m_7494_())
                .m_60812_(level, pos.m_7494_())
                .m_83281_();
    }

    /**
     * Ends the trap stage by clearing all wake state, discarding the watcher, resuming events and
     * sending the off packet. It then moves the player to the fixed point 8, 1, 2 in the flesh
     * dreams level with velocity and fall distance cleared.
     */
    private static void teleportPlayer79WakeToFleshDreams(
            ServerPlayer player
    ) {

        // If the feature was turned off after the trap began, the state is cleared and no teleport
        // happens.
        if (!Config.player79WakeEventEnabled()) {
            clearPlayer79WakeEvent(player);
            return;
        }

        ServerLevel fleshDreams =
                player.f_8924_
                        .m_129880_(ModDimensions.FLESH_DREAMS);

        // State stays in place, so the next trap tick calls this again.
        if (fleshDreams == null) {
            return;
        }

        UUID id =
                player.m_20148_();

        player79WakeStart.remove(id);

        player79WakePromptedSleep.remove(id);

        player79WakeSleepTrap.remove(id);

        player79WakeTeleportTime.remove(id);

        discardPlayer79WakeWatcher(player);

        HorrorEventManager.resumeAllEvents(player);

        ModNetwork.sendToPlayer(
                new Player79WakeEventPacket(
                        false,
                        0,
                        false
                ),
                player
        );

        player.m_6145_(
                true,
                true
        );

        // Chunk 0,0 holds the target at x 8, z 2, so it is requested before the move.
        fleshDreams.m_6325_(0, 0);

        // Velocity and fall distance are cleared both before and after the move, so no motion or
        // fall damage carries across it.
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;

        player.m_8999_(
                fleshDreams,
                8.0D,
                1.0D,
                2.0D,
                player.m_146908_(),
                player.m_146909_()
        );

        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
    }

    /**
     * Drops the player's watcher entry and discards that entity from the first loaded level that
     * contains it.
     */
    private static void discardPlayer79WakeWatcher(
            ServerPlayer player
    ) {
        UUID watcherId =
                player79WakeWatcher.remove(player.m_20148_());

        if (watcherId == null) {
            return;
        }

        for (ServerLevel level : player.f_8924_.m_129785_()) {
            Entity watcher =
                    level.m_8791_(watcherId);

            if (watcher != null) {
                watcher.m_146870_();
                return;
            }
        }
    }

    /**
     * Converts the horizontal offset into a yaw facing from one point to the other. For example, a
     * target 10 blocks along +z gives atan2(10, 0) = 90 degrees, minus 90 gives 0; a target along
     * +x gives 0 minus 90 = -90.
     */
    private static float yawToward(
            Vec3 from,
            Vec3 to
    ) {
        double dx =
                to.f_82479_ - from.f_82479_;

        double dz =
                to.f_82481_ - from.f_82481_;

        return (float) (
                Math.atan2(dz, dx)
                        * 180.0D
                        / Math.PI
        ) - 90.0F;
    }

    // Counts down from 999 to 0 as the day approaches nightfall (tick 13000)
    private static int getBlocksAway(
            ServerLevel level
    ) {
        // floorMod keeps the time of day in 0 to 23999 even for negative day times. For example, 0
        // gives ceil(999.0) = 999, 6500 gives ceil(499.5) = 500 and 12999 gives 1.
        long dayTime =
                Math.floorMod(level.m_46468_(), 24_000L);

        if (dayTime >= 13_000L) {
            return 0;
        }

        return Math.max(
                0,
                Math.min(
                        999,
                        (int) Math.ceil(
                                (13_000L - dayTime)
                                        * 999.0D
                                        / 13_000.0D
                        )
                )
        );
    }

    /**
     * Resets every wake-event map for the player, discards the watcher, resumes events and sends
     * the off packet. All of this runs even when no wake event was active.
     */
    private static void clearPlayer79WakeEvent(
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        player79WakeStart.remove(id);

        player79WakePromptedSleep.remove(id);

        player79WakeSleepTrap.remove(id);

        player79WakeTeleportTime.remove(id);

        discardPlayer79WakeWatcher(player);

        HorrorEventManager.resumeAllEvents(player);

        ModNetwork.sendToPlayer(
                new Player79WakeEventPacket(
                        false,
                        0,
                        false
                ),
                player
        );
    }

    /**
     * Sends an 80-tick moon blink; the server keeps no state for it.
     */
    private static void moonBlinkEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new MoonBlinkPacket(
                        20 * 4
                ),
                player
        );
    }

    /**
     * Locks the currently selected slot for 100 ticks and sends it to the client; onHotbarLockTick
     * enforces it.
     */
    private static void hotbarLockEvent(
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        int slot =
                player.m_150109_().f_35977_;

        hotbarLockSlot.put(
                id,
                slot
        );

        hotbarLockEnd.put(
                id,
                player.m_284548_()
                        .m_46467_()
                        + 20L * 5L
        );

        player.f_8906_.m_9829_(
                new ClientboundSetCarriedItemPacket(
                        slot
                )
        );
    }

    /**
     * At the end of each player tick, a locked player whose selected slot changed is forced back
     * to the locked slot. The lock ends when the player dies or the end time is reached.
     */
    @SubscribeEvent
    public static void onHotbarLockTick(
            TickEvent.PlayerTickEvent event
    ) {

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        UUID id =
                player.m_20148_();

        Integer lockedSlot =
                hotbarLockSlot.get(id);

        Long endTime =
                hotbarLockEnd.get(id);

        if (lockedSlot == null || endTime == null) {
            return;
        }

        // The end time is compared with the game time of the level the player is in now.
        if (player.m_21224_()
                || player.m_284548_()
                .m_46467_()
                >= endTime) {

            hotbarLockSlot.remove(id);

            hotbarLockEnd.remove(id);

            return;
        }

        // Correction happens only when the slot differs, so the packet is not sent on every tick.
        if (player.m_150109_().f_35977_ != lockedSlot) {

            player.m_150109_().f_35977_ =
                    lockedSlot;

            player.f_8906_.m_9829_(
                    new ClientboundSetCarriedItemPacket(
                            lockedSlot
                    )
            );

            player.f_36095_.m_38946_();
        }
    }

    /**
     * Sends an 80-tick sky flicker; the server keeps no state for it.
     */
    private static void skyFlickerEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new SkyFlickerPacket(
                        20 * 4
                ),
                player
        );
    }

    /**
     * Collects every closed door within 16 blocks horizontally and 5 vertically (a 33 by 11 by 33
     * box), then opens one chosen at random. With no closed door, nothing happens.
     */
    private static void randomDoorOpenEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        List<BlockPos> doors =
                new ArrayList<>();

        BlockPos center =
                player.m_20183_();

        for (BlockPos scanPos : BlockPos.m_121940_(
                center.m_7918_(
                        -16,
                        -5,
                        -16
                ),
                center.m_7918_(
                        16,
                        5,
                        16
                )
        )) {

            BlockState state =
                    level.m_8055_(scanPos);

            if (!(state.m_60734_() instanceof DoorBlock)) {
                continue;
            }

            // Doors that are already open are skipped.
            if (state.m_61143_(DoorBlock.f_52727_)) {
                continue;
            }

            // Both halves map to the lower half's position, so each door appears once in the list.
            BlockPos lowerPos =
                    state.m_61143_(DoorBlock.f_52730_)
                            == DoubleBlockHalf.LOWER
                            ? scanPos.m_7949_()
                            : scanPos.m_7495_().m_7949_();

            if (!doors.contains(lowerPos)) {
                doors.add(lowerPos);
            }
        }

        if (doors.isEmpty()) {
            return;
        }

        BlockPos doorPos =
                doors.get(
                        RANDOM.nextInt(
                                doors.size()
                        )
                );

        BlockState doorState =
                level.m_8055_(doorPos);

        // The state is read again by position, and the method stops if no door is there.
        if (!(doorState.m_60734_() instanceof DoorBlock door)) {
            return;
        }

        door.m_153165_(
                null,
                level,
                doorState,
                doorPos,
                true
        );
    }

    /**
     * Sends a 40-tick crosshair blink; the server keeps no state for it.
     */
    private static void crosshairBlinkEvent(
            ServerPlayer player
    ) {

        ModNetwork.sendToPlayer(
                new CrosshairBlinkPacket(
                        20 * 2
                ),
                player
        );
    }

    /**
     * Makes every mob within 24 blocks except beasts stop its path, drop its target, lose
     * horizontal speed and face the player. An end time one minute (1200 ticks) ahead is stored in
     * the mob's persistent data for onEntityStareTick.
     */
    private static void entityStareEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        for (Entity entity :
                level.m_45933_(
                        player,
                        player.m_20191_().m_82400_(24.0D)
                )) {

            if (!(entity instanceof Mob mob)) {
                continue;
            }

            if (mob instanceof Player79BeastEntity) {
                continue;
            }

            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_20334_(
                    0.0D,
                    mob.m_20184_().f_82480_,
                    0.0D
            );

            double dx =
                    player.m_20185_() - mob.m_20185_();

            double dz =
                    player.m_20189_() - mob.m_20189_();

            // The same facing formula as yawToward, applied to body, head and yaw.
            float yaw =
                    (float) Math.toDegrees(
                            Math.atan2(dz, dx)
                    ) - 90.0F;

            mob.m_146922_(yaw);
            mob.m_5616_(yaw);
            mob.m_5618_(yaw);

            // Stored on the mob, not in a map, so the stare lasts while the mob stays near any
            // player.
            mob.getPersistentData()
                    .m_128356_(
                            "DoNotJoin_EntityStareEnd",
                            level.m_46467_()
                                    + 20L * 60L
                    );
        }
    }

    /**
     * In every server level's END tick, each mob near a player whose stare has not ended is held
     * still and turned toward that player. A mob near several players ends up facing the last one
     * iterated.
     */
    @SubscribeEvent
    public static void onEntityStareTick(
            TickEvent.LevelTickEvent event
    ) {

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        long time =
                level.m_46467_();

        for (ServerPlayer player : level.m_6907_()) {

            for (Entity entity :
                    level.m_45933_(
                            player,
                            player.m_20191_().m_82400_(24.0D)
                    )) {

                if (!(entity instanceof Mob mob)) {
                    continue;
                }

                long end =
                        mob.getPersistentData()
                                .m_128454_("DoNotJoin_EntityStareEnd");

                // A missing or zero value means no stare, and an expired stare is skipped without
                // clearing the stored value.
                if (end <= 0L || time >= end) {
                    continue;
                }

                mob.m_21573_().m_26573_();

                mob.m_6710_(null);

                mob.m_20334_(
                        0.0D,
                        mob.m_20184_().f_82480_,
                        0.0D
                );

                double dx =
                        player.m_20185_() - mob.m_20185_();

                double dz =
                        player.m_20189_() - mob.m_20189_();

                float yaw =
                        (float) Math.toDegrees(
                                Math.atan2(dz, dx)
                        ) - 90.0F;

                mob.m_146922_(yaw);
                mob.m_5616_(yaw);
                mob.m_5618_(yaw);
            }
        }
    }

    /**
     * Finds an air block behind the player that has solid ground under it, places an oak standing
     * sign there turned to face the player, and writes four short lines. With no spot found,
     * nothing happens.
     */
    private static void oakSignMessageEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        BlockPos pos =
                findSignBehindPlayer(
                        level,
                        player
                );

        if (pos == null) {
            return;
        }

        // The rotation value is yaw * 16 / 360 rounded, masked into 0 to 15, so the sign behind
        // the player faces them. Examples: yaw 0 gives floor(0.5) = 0, and yaw 90 gives
        // floor(4.5) = 4. Yaw -90 gives floor(-3.5) = -4, which & 15 wraps to 12.
        level.m_7731_(
                pos,
                Blocks.f_50095_
                        .m_49966_()
                        .m_61124_(
                                StandingSignBlock.f_56987_,
                                Mth.m_14107_(
                                        player.m_146908_() * 16.0F / 360.0F
                                                + 0.5D
                                ) & 15
                        ),
                3
        );

        // The text is written only if a sign block entity was created at the position.
        if (level.m_7702_(pos) instanceof SignBlockEntity sign) {

            sign.m_276956_(
                    new SignText()
                            .m_276913_(
                                    0,
                                    Component.m_237113_("you")
                            )
                            .m_276913_(
                                    1,
                                    Component.m_237113_("belong")
                            )
                            .m_276913_(
                                    2,
                                    Component.m_237113_("to")
                            )
                            .m_276913_(
                                    3,
                                    Component.m_237113_("me now")
                            ),
                    true
            );

            // Marks the block entity changed and sends a block update with flag 3, so clients see
            // the new text.
            sign.m_6596_();

            level.m_7260_(
                    pos,
                    level.m_8055_(pos),
                    level.m_8055_(pos),
                    3
            );
        }
    }

    /**
     * Walks 3 to 8 blocks behind the player and checks heights -2 to +2 at each distance,
     * returning the first air block with a solid block below, or null. At yaw 90 the angle is 270
     * degrees and sin is -1, so x = player x + distance.
     */
    private static BlockPos findSignBehindPlayer(
            ServerLevel level,
            ServerPlayer player
    ) {

        float yaw =
                player.m_146908_();

        double angle =
                Math.toRadians(yaw + 180.0D);

        for (int distance = 3; distance <= 8; distance++) {

            int x =
                    player.m_146903_()
                            - (int) Math.round(
                            Math.sin(angle)
                                    * distance
                    );

            int z =
                    player.m_146907_()
                            + (int) Math.round(
                            Math.cos(angle)
                                    * distance
                    );

            BlockPos base =
                    new BlockPos(
                            x,
                            player.m_146904_(),
                            z
                    );

            for (int yOffset = -2; yOffset <= 2; yOffset++) {

                BlockPos pos =
                        base.m_7918_(
                                0,
                                yOffset,
                                0
                        );

                if (!level.m_8055_(pos)
                        .m_60795_()) {
                    continue;
                }

                BlockState below =
                        level.m_8055_(
                                pos.m_7495_()
                        );

                if (below.m_280296_()) {
                    return pos;
                }
            }
        }

        return null;
    }

    /**
     * In the overworld only, spawns a beast on the surface 45 blocks away, facing the player,
     * starts its spotted behaviour and plays the chase sound at volume 3 at the player. It stops
     * if no spot is found or the m_45786_ check fails.
     */
    private static void player79BeastEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        if (level.m_46472_()
                != Level.f_46428_) {
            return;
        }

        BlockPos spawnPos =
                findSafeBeastPosition(
                        level,
                        player
                );

        if (spawnPos == null) {
            return;
        }

        Player79BeastEntity beast =
                ModEntities.PLAYER79_BEAST.get()
                        .m_20615_(level);

        if (beast == null) {
            return;
        }

        double dx =
                player.m_20185_()
                        - (spawnPos.m_123341_() + 0.5D);

        double dz =
                player.m_20189_()
                        - (spawnPos.m_123343_() + 0.5D);

        float yaw =
                (float) Math.toDegrees(
                        Math.atan2(dz, dx)
                ) - 90.0F;

        beast.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                yaw,
                0.0F
        );

        beast.m_21530_();

        beast.startSpotted();

        // The spawn is abandoned if the m_45786_ check fails, with the beast discarded instead of
        // added.
        if (!level.m_45786_(beast)) {
            beast.m_146870_();
            return;
        }

        level.m_7967_(beast);

        level.m_5594_(
                null,
                player.m_20183_(),
                ModSounds.PLAYER79_BEAST_CHASE.get(),
                SoundSource.HOSTILE,
                3.0F,
                1.0F
        );
    }

    /**
     * Makes up to 40 tries at random angles on a 45-block circle, takes the heightmap top of that
     * column, and returns it when that block and the one above are air, the block below is solid
     * and no fluid is present. For example, angle 0 gives x + 45, z + 0.
     */
    private static BlockPos findSafeBeastPosition(
            ServerLevel level,
            ServerPlayer player
    ) {

        for (int attempt = 0; attempt < 40; attempt++) {

            double angle =
                    RANDOM.nextDouble()
                            * Math.PI
                            * 2.0D;

            int x =
                    player.m_146903_()
                            + (int) (
                            Math.cos(angle)
                                    * 45.0D
                    );

            int z =
                    player.m_146907_()
                            + (int) (
                            Math.sin(angle)
                                    * 45.0D
                    );

            BlockPos ground =
                    level.m_5452_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            new BlockPos(
                                    x,
                                    0,
                                    z
                            )
                    );

            if (!level.m_8055_(ground)
                    .m_60795_()) {
                continue;
            }

            if (!level.m_8055_(
                    ground.m_7494_()
            ).m_60795_()) {
                continue;
            }

            if (!level.m_8055_(
                    ground.m_7495_()
            ).m_280296_()) {
                continue;
            }

            if (!level.m_6425_(
                    ground
            ).m_76178_()) {
                continue;
            }

            return ground;
        }

        return null;
    }

    /**
     * Copies every non-empty stack from the f_35974_ list and rotates the copies among the filled
     * slots by 1 to n-1 places, so each stack lands in a different filled slot and empty slots
     * stay empty. For example, A, B, C rotated by 1 becomes C, A, B.
     */
    private static void inventoryRearrangedEvent(
            ServerPlayer player
    ) {

        List<Integer> filledSlots =
                new ArrayList<>();

        List<ItemStack> stacks =
                new ArrayList<>();

        for (int slot = 0;
             slot < player.m_150109_().f_35974_.size();
             slot++) {

            ItemStack stack =
                    player.m_150109_()
                            .f_35974_
                            .get(slot);

            if (stack.m_41619_()) {
                continue;
            }

            filledSlots.add(slot);

            stacks.add(
                    stack.m_41777_()
            );
        }

        // With fewer than two filled slots there is nothing to swap.
        if (stacks.size() < 2) {
            return;
        }

        // A shift between 1 and size minus 1 never rotates back to the starting order.
        int shift =
                1
                        + RANDOM.nextInt(
                        stacks.size() - 1
                );

        Collections.rotate(
                stacks,
                shift
        );

        for (int i = 0; i < filledSlots.size(); i++) {

            player.m_150109_()
                    .m_6836_(
                            filledSlots.get(i),
                            stacks.get(i)
                    );
        }

        player.m_150109_().m_6596_();

        player.f_36095_.m_38946_();

        player.f_36096_.m_38946_();
    }

    /**
     * In the overworld only, spawns an UnknownPhase2 on the surface 50 blocks away in a random
     * direction, targets it at the player, shows the escape title for 80 ticks and plays the
     * jumpscare sound. Unlike the beast and glitch spawns, this position gets no air or ground
     * checks.
     */
    private static void unknownPhase2EscapeEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        if (level.m_46472_()
                != Level.f_46428_) {
            return;
        }

        double angle =
                RANDOM.nextDouble()
                        * Math.PI
                        * 2.0D;

        int x =
                player.m_146903_()
                        + (int) (
                        Math.cos(angle)
                                * 50.0D
                );

        int z =
                player.m_146907_()
                        + (int) (
                        Math.sin(angle)
                                * 50.0D
                );

        BlockPos spawn =
                level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos(
                                x,
                                0,
                                z
                        )
                );

        UnknownPhase2Entity entity =
                ModEntities.UNKNOWN_PHASE2.get()
                        .m_20615_(level);

        if (entity == null) {
            return;
        }

        entity.m_6027_(
                spawn.m_123341_() + 0.5D,
                spawn.m_123342_(),
                spawn.m_123343_() + 0.5D
        );

        entity.setTargetPlayer(player);

        level.m_7967_(entity);

        ModNetwork.sendToPlayer(
                new EscapeTitlePacket(
                        20 * 4
                ),
                player
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                ModSounds.UNKNOWN_PHASE2_JUMPSCARE.get(),
                SoundSource.HOSTILE,
                2.0F,
                1.0F
        );
    }

    /**
     * Sends one of ten messages, chosen uniformly, as a client alert titled player79.
     */
    private static void lwjglAlertEvent(
            ServerPlayer player
    ) {

        String[] messages =
                {
                        "why are you here",
                        "i can see you",
                        "<o> <o>",
                        "you can never get rid of me.",
                        "dont move",
                        "look who is here",
                        "you should not be here.",
                        "you cannot remove me.",
                        "do you remember me?",
                        "Im in control",
                };

        String selectedMessage =
                messages[
                        RANDOM.nextInt(
                                messages.length
                        )
                        ];

        ModNetwork.sendToPlayer(
                new LWJGLAlertPacket(
                        "player79",
                        selectedMessage
                ),
                player
        );
    }

    /**
     * In the overworld with paradise enabled in the config, shows a title and schedules the
     * teleport 40 ticks later. It does nothing while a teleport is pending or the player is
     * already in paradise.
     */
    private static void paradiseEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        if (!Config.paradiseEventEnabled()) {
            return;
        }

        if (level.m_46472_()
                != Level.f_46428_) {
            return;
        }

        UUID id =
                player.m_20148_();

        if (paradiseTeleportTime.containsKey(id)
                || paradiseReturnTime.containsKey(id)) {
            return;
        }

        player.f_8906_.m_9829_(
                new ClientboundSetTitlesAnimationPacket(
                        5,
                        30,
                        5
                )
        );

        player.f_8906_.m_9829_(
                new ClientboundSetTitleTextPacket(
                        Component.m_237113_("you need a break?")
                )
        );

        paradiseTeleportTime.put(
                id,
                level.m_46467_()
                        + 40L
        );
    }

    /**
     * Finds pink sand near 0, 0 in paradise and teleports the player to that column at a fixed
     * height, with velocity and fall distance cleared, then sets a return one minute (1200
     * paradise ticks) later.
     */
    private static void teleportToParadise(
            ServerPlayer player
    ) {

        if (!Config.paradiseEventEnabled()) {
            return;
        }

        MinecraftServer server =
                player.m_20194_();

        if (server == null) {
            return;
        }

        ServerLevel paradise =
                server.m_129880_(
                        ModDimensions.PARADISE
                );

        if (paradise == null) {
            return;
        }

        UUID id =
                player.m_20148_();

        BlockPos safePos =
                findSafeParadisePosition(
                        paradise,
                        0,
                        0
                );

        // The pending entry was removed by worldTick before this call, so a failed search is
        // logged once and not retried.
        if (safePos == null) {
            System.err.println(
                    "[Do Not Join] Could not find Paradise spawn for "
                            + player.m_36316_().getName()
            );

            return;
        }

        // Only x and z come from the search; the player always lands at height 72, not at the
        // found sand level.
        double PARADISE_SPAWN_Y = 72.0D;

        player.m_20256_(Vec3.f_82478_);

        player.f_19789_ = 0.0F;

        player.m_8999_(
                paradise,
                safePos.m_123341_() + 0.5D,
                PARADISE_SPAWN_Y,
                safePos.m_123343_() + 0.5D,
                player.m_146908_(),
                player.m_146909_()
        );

        player.m_20256_(Vec3.f_82478_);

        player.f_19789_ = 0.0F;

        paradiseReturnTime.put(
                id,
                paradise.m_46467_()
                        + 20L * 60L
        );
    }

    /**
     * Scans squares of growing radius from the centre on a 4-block grid; each square covers the
     * inner points again. In each column it searches down up to 32 blocks from the surface for
     * pink sand with two air blocks above, and returns the block above that sand. Radius 0 checks
     * only the centre, and radius 4 checks 9 columns.
     */
    private static BlockPos findSafeParadisePosition(
            ServerLevel paradise,
            int centerX,
            int centerZ
    ) {

        int SEARCH_RADIUS = 64;

        for (int radius = 0; radius <= SEARCH_RADIUS; radius += 4) {

            for (int x = centerX - radius; x <= centerX + radius; x += 4) {

                for (int z = centerZ - radius; z <= centerZ + radius; z += 4) {

                    // The chunk holding the column is requested before the heightmap read; for
                    // example, x = -4 gives chunk -1.
                    paradise.m_6325_(x >> 4, z >> 4);

                    int surfaceY =
                            paradise.m_6924_(
                                    Heightmap.Types.WORLD_SURFACE,
                                    x,
                                    z
                            );

                    int minimumY =
                            Math.max(
                                    paradise.m_141937_(),
                                    surfaceY - 32
                            );

                    for (int y = surfaceY; y >= minimumY; y--) {

                        BlockPos ground =
                                new BlockPos(x, y, z);

                        BlockState groundState =
                                paradise.m_8055_(ground);

                        if (!groundState.m_60713_(ModBlocks.PINK_SAND.get())) {
                            continue;
                        }

                        BlockPos feet =
                                ground.m_7494_();

                        BlockPos head =
                                feet.m_7494_();

                        BlockState feetState =
                                paradise.m_8055_(feet);

                        BlockState headState =
                                paradise.m_8055_(head);

                        if (!feetState.m_60795_()) {
                            continue;
                        }

                        if (!headState.m_60795_()) {
                            continue;
                        }

                        return feet;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sends the player to their respawn level, or to the overworld if that level is missing, at
     * their respawn position and angle. Without a respawn position, it uses the level's shared
     * spawn x and z at heightmap height and keeps the current yaw.
     */
    private static void returnPlayerToRespawn(
            ServerPlayer player
    ) {

        ServerLevel destination =
                player.f_8924_
                        .m_129880_(
                                player.m_8963_()
                        );

        if (destination == null) {
            destination =
                    player.f_8924_
                            .m_129880_(
                                    Level.f_46428_
                            );
        }

        if (destination == null) {
            return;
        }

        BlockPos respawn =
                player.m_8961_();

        float yaw =
                player.m_8962_();

        if (respawn == null) {

            respawn =
                    destination.m_220360_();

            int y =
                    destination.m_6924_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            respawn.m_123341_(),
                            respawn.m_123343_()
                    );

            respawn =
                    new BlockPos(
                            respawn.m_123341_(),
                            y,
                            respawn.m_123343_()
                    );

            yaw =
                    player.m_146908_();
        }

        // The extra 0.1 on y places the player just above the block surface.
        player.m_8999_(
                destination,
                respawn.m_123341_() + 0.5D,
                respawn.m_123342_() + 0.1D,
                respawn.m_123343_() + 0.5D,
                yaw,
                0.0F
        );

        player.m_20256_(
                Vec3.f_82478_
        );

        player.f_19789_ =
                0.0F;
    }

    /**
     * The table holds one message pair, so the roll always picks index 0.
     */
    private static void unknownAdvancementEvent(
            ServerPlayer player
    ) {

        String[][] messages =
                {
                        {
                                "<o> <o>",
                                " "
                        }
                };

        String[] message =
                messages[
                        player.m_217043_()
                                .m_188503_(
                                        messages.length
                                )
                        ];

        ModNetwork.sendToPlayer(
                new UnknownAdvancementPacket(
                        message[0],
                        message[1]
                ),
                player
        );
    }

    /**
     * Turns on the zero-gravity HUD for three minutes (3600 ticks); worldTick turns it off.
     */
    private static void zeroGravityHudEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (zeroGravityHudEnd.containsKey(id)) {
            return;
        }

        ModNetwork.sendToPlayer(
                new ZeroGravityHudPacket(
                        true
                ),
                player
        );

        zeroGravityHudEnd.put(
                id,
                level.m_46467_()
                        + 20L * 60L * 3L
        );
    }

    /**
     * Turns on wrong coordinates for two minutes (2400 ticks); worldTick turns them off.
     */
    private static void wrongCoordinatesEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (wrongCoordinatesEnd.containsKey(id)) {
            return;
        }

        ModNetwork.sendToPlayer(
                new WrongCoordinatesPacket(
                        true
                ),
                player
        );

        wrongCoordinatesEnd.put(
                id,
                level.m_46467_()
                        + 20L * 60L * 2L
        );
    }

    /**
     * Spawns one glitch per player at a random surface spot 20 to 50 blocks away and records it
     * with a ten-minute (12000 tick) end. A glitch already tracked for the player blocks another.
     */
    private static void glitchEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID playerId =
                player.m_20148_();

        if (glitchEntity.containsKey(playerId)) {
            return;
        }

        BlockPos spawnPos =
                findSafeGlitchPosition(
                        level,
                        player
                );

        if (spawnPos == null) {
            return;
        }

        GlitchEntity glitch =
                ModEntities.GLITCH.get()
                        .m_20615_(level);

        if (glitch == null) {
            return;
        }

        // The glitch gets a random yaw rather than facing the player.
        glitch.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                RANDOM.nextFloat() * 360.0F,
                0.0F
        );

        // The spawn is abandoned if the m_45786_ check fails, before anything is recorded.
        if (!level.m_45786_(glitch)) {
            glitch.m_146870_();
            return;
        }

        glitch.m_21530_();

        level.m_7967_(glitch);

        glitchEntity.put(
                playerId,
                glitch.m_20148_()
        );

        glitchEnd.put(
                playerId,
                level.m_46467_()
                        + 20L * 60L * 10L
        );
    }

    /**
     * Same test as findSafeBeastPosition, but the distance is rolled at 20 to 50 blocks (20 plus 0
     * to 30) on each try instead of a fixed 45.
     */
    private static BlockPos findSafeGlitchPosition(
            ServerLevel level,
            ServerPlayer player
    ) {

        for (int attempt = 0; attempt < 40; attempt++) {

            double angle =
                    RANDOM.nextDouble()
                            * Math.PI
                            * 2.0D;

            int distance =
                    20
                            + RANDOM.nextInt(31);

            int x =
                    player.m_146903_()
                            + (int) (
                            Math.cos(angle)
                                    * distance
                    );

            int z =
                    player.m_146907_()
                            + (int) (
                            Math.sin(angle)
                                    * distance
                    );

            BlockPos spawnPos =
                    level.m_5452_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            new BlockPos(
                                    x,
                                    0,
                                    z
                            )
                    );

            if (!level.m_8055_(spawnPos)
                    .m_60795_()) {
                continue;
            }

            if (!level.m_8055_(
                    spawnPos.m_7494_()
            ).m_60795_()) {
                continue;
            }

            if (!level.m_8055_(
                    spawnPos.m_7495_()
            ).m_280296_()) {
                continue;
            }

            if (!level.m_6425_(
                    spawnPos
            ).m_76178_()) {
                continue;
            }

            return spawnPos;
        }

        return null;
    }

    /**
     * Turns on the beta text for two minutes (2400 ticks); worldTick turns it off. A running
     * effect is not restarted.
     */
    private static void creepyBetaTextEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (betaTextEnd.containsKey(id)) {
            return;
        }

        ModNetwork.sendToPlayer(
                new BetaTextEventPacket(
                        true
                ),
                player
        );

        betaTextEnd.put(
                id,
                level.m_46467_()
                        + 20L * 60L * 2L
        );
    }

    /**
     * Turns on the missing skin for 30 seconds (600 ticks); worldTick turns it off.
     */
    private static void missingSkinEvent(
            ServerLevel level,
            ServerPlayer player
    ) {

        UUID id =
                player.m_20148_();

        if (missingSkinEnd.containsKey(id)) {
            return;
        }

        ModNetwork.sendToPlayer(
                new MissingSkinPacket(
                        true
                ),
                player
        );

        missingSkinEnd.put(
                id,
                level.m_46467_()
                        + 20L * 30L
        );
    }

    /**
     * Snapshot of a fake-lagged entity: the position it is pinned to, its no-AI flag before
     * freezing and the game time it is released.
     */
    private record FrozenEntityState(
            Vec3 position,
            boolean wasNoAi,
            long endTime
    ) {
    }

    /**
     * An open turn-around window: the yaw to measure against and the game time the window closes.
     */
    private record TurnAroundState(
            float startYaw,
            long endTime
    ) {
    }
}
