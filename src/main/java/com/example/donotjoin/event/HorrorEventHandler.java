/*
 * Runs a timed scare system on the server, with a client hook that draws a full-screen flashback
 * image. Each player's state lives in static maps keyed by their UUID. On each overworld
 * end-of-tick, worldTick advances that player's event timer; when the timer is due, runEvent makes
 * a weighted random pick of one scare. Several scares store an entity UUID or an end tick, and
 * later ticks act on these: the hunt kill, the don't-look view lock, the grasslands teleport and
 * the flashback ending. Returning to the overworld resets the timer and removes that player's
 * tracked entities, while the bed and debug entry points call the same event methods from outside
 * the tick loop.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.client.FlashbackOverlay;
import com.example.donotjoin.entity.DontLookEntity;
import com.example.donotjoin.entity.ForgottenEntity;
import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.entity.SystemEntity;
import com.example.donotjoin.entity.TheySeeEntity;
import com.example.donotjoin.entity.UnknownEntity;
import com.example.donotjoin.network.FlashbackPacket;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SilencePacket;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import com.example.donotjoin.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public class HorrorEventHandler {

    /**
     * Player UUID to the game tick at which the flashback ends; flashbackEvent sets it to 200
     * ticks ahead, and the tick handler or a return to the overworld clears it.
     */
    private static final Map<UUID, Long> flashbackEnd = new HashMap<>();
    /**
     * Player UUID to the UUID of the entity hunting them; while an entry exists, player79HuntEvent
     * will not start a second hunt for that player.
     */
    private static final Map<UUID, UUID> huntPlayer79 = new HashMap<>();
    /**
     * Player UUID to its DontLookEntity; while an entry exists, runEventDontLook returns early, so
     * each player has at most one.
     */
    private static final Map<UUID, UUID> dontLookEntity = new HashMap<>();
    /**
     * Tick at which the don't-look entity is removed, set 400 ticks after it spawns.
     */
    private static final Map<UUID, Long> dontLookEnd = new HashMap<>();
    /**
     * Player UUID to the entity whose arrival within 3 blocks teleports the player to the
     * grasslands dimension.
     */
    private static final Map<UUID, UUID> grasslandsPlayer79 = new HashMap<>();
    /**
     * Day index (getDayTime / 24000) on which sleep was last refused for each player, limiting the
     * refusal to one per day.
     */
    private static final Map<UUID, Long> bedEventDay = new HashMap<>();
    /**
     * Tick at which the flashback sound is cut, 180 ticks in, which is 20 ticks before the overlay
     * ends.
     */
    private static final Map<UUID, Long> flashbackSoundEnd = new HashMap<>();

    /**
     * One generator serves every roll in this class: timers, event choice, positions and chances.
     */
    private static final Random RANDOM = new Random();

    /**
     * player79Speak picks one of these nine lines uniformly at random.
     */
    private static final String[] PLAYER79_LINES = {
        "where is my friend?",
        "look again",
        "behind you",
        "you didn't leave",
        "wake up",
        "this isn't your world",
        "why did you come here",
        "you shouldn't be here",
        "why are you ignoring me"
    };

    /**
     * Tick at which each player's next random event is due; a missing entry is read as -1, meaning
     * no timer is set yet.
     */
    private static final Map<UUID, Long> nextEventTime = new HashMap<>();

    /**
     * Image that onRenderGui stretches over the whole screen during a flashback.
     */
    private static final ResourceLocation FLASHBACK_TEXTURE = new ResourceLocation("do_not_join", "textures/gui/flashback1.png");

    /**
     * Client side, after the GUI is drawn each frame. The scaled window size is passed as both the
     * drawn size and the texture size, so the whole image maps onto the screen once; for example,
     * a 480x270 scaled window draws it at exactly 480x270.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!FlashbackOverlay.active()) return;
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics gui = event.getGuiGraphics();
        gui.blit(
                FLASHBACK_TEXTURE,
                0, 0,
                0.0F, 0.0F,
                mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(),
                mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight()
        );
    }

    @SubscribeEvent
    public static void worldTick(TickEvent.LevelTickEvent event) {

        // Level ticks fire in both START and END phases, so this filter runs the logic once per
        // level per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side levels fail this pattern match, which keeps every timer and map on the
        // server.
        if (!(event.level instanceof ServerLevel level)) return;
        // Only overworld players are iterated. A player in another dimension has no timer progress
        // or tracked-entity checks until onDimensionChange resets their state on the way back.
        if (level.dimension() != Level.OVERWORLD) return;
        if (!HorrorEventManager.useFirstHandler(level)) return;
        // The game-time counter is the clock for every deadline stored in the maps above.
        long time = level.getGameTime();

        // Iterates over a copy, so a player moved out of this level by the grasslands teleport
        // below does not change the list during the loop.
        List<ServerPlayer> players = new ArrayList<>(level.players());
        for (ServerPlayer player : players) {

            UUID id = player.getUUID();

            // Flashback handling runs before the pause, cave and death checks, so an active
            // flashback still ends on schedule in all of those states.
            Long flashback = flashbackEnd.get(id);
            if (flashback != null) {
                Long soundEnd = flashbackSoundEnd.get(id);
                // For a flashback started at tick 1000, the sound is stopped at 1180 and the
                // overlay ends at 1200.
                if (soundEnd != null && time >= soundEnd) {
                    stopFlashbackSound(player);
                    flashbackSoundEnd.remove(id);
                }
                // When the flashback ends, both entries are cleared and the sound is stopped
                // again, covering the case where the sound deadline had not yet been handled. The
                // client then receives a FlashbackPacket of 0, compared with the 200 sent at the
                // start.
                if (time >= flashback) {
                    flashbackEnd.remove(id);
                    flashbackSoundEnd.remove(id);
                    stopFlashbackSound(player);
                    ModNetwork.sendToPlayer(new FlashbackPacket(0), player);
                } else if (time % 20 == 0) {
                    player.sendSystemMessage(Component.literal("RUN").withStyle(ChatFormatting.DARK_RED));
                }
            }

            // Pausing drops the timer rather than freezing it, so resuming schedules a fresh delay
            // at the -1 check below.
            if (HorrorEventManager.areEventsPaused()) {
                nextEventTime.remove(id);
                // The continue also skips the hunt, don't-look and grasslands checks below, so
                // tracked entities cannot kill, hold the view or teleport while events are paused.
                continue;
            }

            // While the player is in a cave, the timer is pushed forward on every tick. Events
            // never fire underground, and the next one comes entitySpawnDelay plus 0–1999 ticks
            // after the last tick spent in a cave.
            if (HorrorEventManager.isInCave(player)) {
                nextEventTime.put(id, time + Config.entitySpawnDelay + RANDOM.nextInt(2000));
                // As with the pause, this skips the tracked-entity checks for every tick the
                // player spends in a cave.
                continue;
            }

            // A dead player loses their timer, so after respawning they go through the first-time
            // delay at the -1 check.
            if (!player.isAlive()) {
                nextEventTime.remove(id);
                continue;
            }

            // -1 means no timer is set yet. A player seen for the first time waits entitySpawnDelay
            // plus 0–1999 ticks; by default 6000–7999, 5 to about 6.7 minutes at 20 ticks per second.
            long next = nextEventTime.getOrDefault(id, -1L);
            if (next == -1L) {
                nextEventTime.put(id, time + Config.entitySpawnDelay + RANDOM.nextInt(2000));
                // The tick that sets a first timer never runs an event.
                continue;
            }
            // Only the event itself waits for its tick; the tracked entities below are checked on
            // every tick.
            if (time >= next) {
                // A new delay is scheduled even when runEvent ends up doing nothing, for example
                // when horrorEvents is off or the chosen event's own guard returns early.
                runEvent(level, player);

                // Delay bands: rolls 0–69 give 1800–5399 ticks (1.5–4.5 minutes), 70–94 give
                // 6000–11999, and 95–99 give 12000–23999. For example, a roll of 80 gives 6000 +
                // nextInt(6000).
                int roll = RANDOM.nextInt(100);
                long delay;
                if (roll < 70) {
                    delay = 1800 + RANDOM.nextInt(3600);
                } else if (roll < 95) {
                    delay = 6000 + RANDOM.nextInt(6000);
                } else {
                    delay = 12000 + RANDOM.nextInt(12000);
                }
                // This 8% check is independent of the band roll and overwrites it, so about one
                // event in twelve is followed by another 100–299 ticks (5–15 seconds) later.
                if (RANDOM.nextFloat() < 0.08f) {
                    delay = 100 + RANDOM.nextInt(200);
                }
                nextEventTime.put(id, time + delay);
            }

          
            UUID huntId = huntPlayer79.get(id);
            if (huntId != null) {
                Entity e = level.getEntity(huntId);
                if (e instanceof Player79Entity player79) {
                    // Once the hunter is alive and within 3 blocks, the kill is queued as a server
                    // task for the next tick count, the hunter is discarded and the entry is
                    // removed, so the kill is queued only once.
                    if (player79.isAlive() && player79.distanceTo(player) <= 3) {
                        level.getServer().tell(new TickTask(
                            level.getServer().getTickCount() + 1,
                            player::kill
                        ));
                        player79.discard();
                        huntPlayer79.remove(id);
                    }
                } else {
                    // If the hunter is not found in this level, the entry is dropped, which frees
                    // player79HuntEvent to start a new hunt.
                    huntPlayer79.remove(id);
                }
            }

            // The don't-look event ends after its 400 ticks: its entity goes and the event can run again.
            Long dontEnd = dontLookEnd.get(id);
            if (dontEnd != null && time >= dontEnd) {
                // dontLookEntity.remove returns the stored UUID, or null, and removeTrackedEntity
                // ignores null.
                removeTrackedEntity(level, dontLookEntity.remove(id));
                dontLookEnd.remove(id);
            }

            UUID dontId = dontLookEntity.get(player.getUUID());

            if (dontId != null) {

                Entity dontEntity = level.getEntity(dontId);

                if (dontEntity instanceof DontLookEntity dont) {

                    // The view is overwritten on every tick the entity is alive and reports
                    // isJumpscare, so the player cannot turn away until the entity is gone.
                    if (dont.isAlive() && dont.isJumpscare()) {

                        // Force the player's view onto the entity's head
                        Vec3 headPos = new Vec3(dont.getX(), dont.getY() + 0.25, dont.getZ());
                        Vec3 eyes = player.getEyePosition();

                        double headDx = headPos.x - eyes.x;
                        double headDy = headPos.y - eyes.y;
                        double headDz = headPos.z - eyes.z;

                        // Atan2 measures from +X, while yaw 0 faces +Z, hence the -90. A target
                        // straight along +Z (dx 0, dz 5) gives atan2 = 90°, so yaw is 0; a target
                        // along +X gives yaw -90.
                        float yaw = (float) Math.toDegrees(Math.atan2(headDz, headDx)) - 90.0F;
                        // Negative pitch looks up. A head 2 blocks above the eyes at 2 blocks
                        // horizontal distance gives atan2 = 45°, so pitch is -45.
                        float pitch = (float)(-Math.toDegrees(Math.atan2(headDy, Math.sqrt(headDx * headDx + headDz * headDz))));

                        player.setYRot(yaw);
                        player.setYHeadRot(yaw);
                        player.setYBodyRot(yaw);

                        player.f_19859_ = yaw;
                        player.f_20884_ = yaw;
                        player.f_20886_ = yaw;

                        player.setXRot(pitch);
                        player.f_19860_ = pitch;
                    }
                }
            }
            UUID grasslandsId = grasslandsPlayer79.get(id);
            if (grasslandsId != null) {
                Entity e = level.getEntity(grasslandsId);
                if (e instanceof Player79Entity player79) {
                    // While the entity is farther than 3 blocks, or not alive, the player keeps
                    // waiting and nothing else runs for them this tick.
                    if (!player79.isAlive() || player79.distanceTo(player) > 3) continue;
                    // If the event is turned off in the config while pending, the entity is
                    // removed without teleporting the player.
                    if (!Config.player79GrasslandsEventEnabled()) {
                        player79.discard();
                        grasslandsPlayer79.remove(id);
                        continue;
                    }
                    // If the grasslands level is not available, there is no teleport, but the
                    // entity is still discarded and the entry cleared below.
                    var grasslands = player.server.getLevel(ModDimensions.GRASSLANDS);
                    if (grasslands != null) {
                        // Pick a random grass block with free space above, else fall back to the spawn point
                        BlockPos safe = null;
                        // Samples up to 200 columns with x and z in -256..255. A column is
                        // accepted only when its heightmap position is grass with two air blocks
                        // and no fluid above.
                        for (int i = 0; i < 200; i++) {
                            int x = RANDOM.nextInt(512) - 256;
                            int z = RANDOM.nextInt(512) - 256;
                            BlockPos ground = grasslands.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
                            if (grasslands.getBlockState(ground).is(Blocks.GRASS_BLOCK)
                                    && grasslands.getBlockState(ground.above()).isAir()
                                    && grasslands.getBlockState(ground.above(2)).isAir()
                                    && grasslands.getFluidState(ground.above()).isEmpty()) {
                                safe = ground.above();
                                break;
                            }
                        }
                        // After 200 misses, the spawn-point column is used, one block above its
                        // heightmap position.
                        if (safe == null) {
                            BlockPos spawn = grasslands.getSharedSpawnPos();
                            BlockPos ground = grasslands.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn);
                            safe = ground.above();
                        }
                        // The player lands centred on the block and keeps their current view
                        // angles.
                        player.teleportTo(grasslands, safe.getX() + 0.5, safe.getY(), safe.getZ() + 0.5, player.getYRot(), player.getXRot());
                    }
                    // Every branch that gets this far discards the entity and clears the entry, so
                    // each grasslands event teleports at most once.
                    player79.discard();
                    grasslandsPlayer79.remove(id);
                } else {
                    grasslandsPlayer79.remove(id);
                }
            }
        }
    }

    /**
     * Sends a stop for the SCREEN_FLICKER sound with no source given. Both the flashback's sound
     * deadline and its end call this.
     */
    private static void stopFlashbackSound(ServerPlayer player) {
        player.connection.send(new ClientboundStopSoundPacket(
            ModSounds.SCREEN_FLICKER.get().getLocation(),
            null
        ));
    }

    /**
     * Runs only when a server player arrives in the overworld. The lookups below then use the
     * overworld, which is the level where this class spawns its tracked entities.
     */
    @SubscribeEvent
    public static void onDimensionChange(
        net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent event
    ) {

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (event.getTo() != Level.OVERWORLD) return;

        ServerLevel level = player.serverLevel();
        UUID id = player.getUUID();
        long time = level.getGameTime();

        // Starts a fresh first-time delay (entitySpawnDelay plus 0–1999 ticks), so a deadline set
        // before leaving cannot fire right after returning.
        nextEventTime.put(id, time + Config.entitySpawnDelay + RANDOM.nextInt(2000));

        // Each remove hands back the tracked UUID, or null, for removeTrackedEntity to discard.
        removeTrackedEntity(level, huntPlayer79.remove(id));
        removeTrackedEntity(level, dontLookEntity.remove(id));
        removeTrackedEntity(level, grasslandsPlayer79.remove(id));

        flashbackEnd.remove(id);
        dontLookEnd.remove(id);
    }

    /**
     * Only removes an entity that this level can find. Otherwise nothing happens, and the caller
     * has already dropped the map entry.
     */
    private static void removeTrackedEntity(ServerLevel level, UUID entityId) {
        if (entityId == null) return;
        Entity entity = level.getEntity(entityId);
        if (entity != null) entity.discard();
    }


    /**
     * Sends one random line and applies 40 ticks (2 seconds) of Darkness at amplifier 0, not
     * ambient and without visible particles.
     */
    private static void player79Speak(ServerLevel level, ServerPlayer player) {

        String line = PLAYER79_LINES[RANDOM.nextInt(PLAYER79_LINES.length)];

        player.sendSystemMessage(
                Component.literal("<player79> " + line)
                        .withStyle(ChatFormatting.WHITE)
        );

        player.addEffect(new MobEffectInstance(
                MobEffects.DARKNESS,
                40,
                0,
                false,
                false
        ));
    }
    /**
     * Spawns a hunter 30 blocks away in a random direction at the player's own Y, with no ground
     * check. It targets the player, and the tick handler kills the player once it is within 3
     * blocks.
     */
    private static void player79HuntEvent(ServerLevel level, ServerPlayer player) {

        UUID id = player.getUUID();

        if (huntPlayer79.containsKey(id)) return;

        player.sendSystemMessage(
                Component.literal("<player79> here i come")
                        .withStyle(ChatFormatting.WHITE)
        );

        // The angle is uniform over a full circle; for example, π/2 leaves x unchanged and puts
        // the hunter 30 blocks along +Z.
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 30;

        double x = player.getX() + Math.cos(angle) * distance;
        double z = player.getZ() + Math.sin(angle) * distance;

        Player79Entity entity =
                ModEntities.PLAYER79.get().create(level);

        if (entity == null) return;

        // The int casts truncate toward zero, so the cave sound plays at or next to the spawn
        // spot, at volume 2 and pitch 0.5.
        level.playSound(
                null,
                new BlockPos((int) x, (int) player.getY(), (int) z),
                SoundEvents.AMBIENT_CAVE.value(),
                SoundSource.HOSTILE,
                2.0f,
                0.5f
        );

        entity.moveTo(
                x,
                player.getY(),
                z,
                0,
                0
        );

        entity.setTarget(player);

        level.addFreshEntity(entity);

        // The UUID is recorded only after a successful create and add; worldTick uses it to look
        // the hunter up.
        huntPlayer79.put(
                id,
                entity.getUUID()
        );
    }

    /**
     * Like the hunt but 40 blocks away and placed on the ground. The persistent "GrasslandsEvent"
     * flag marks the entity, and worldTick teleports the player when it comes within 3 blocks.
     */
    private static void player79GrasslandsEvent(ServerLevel level, ServerPlayer player) {
        if (!Config.player79GrasslandsEventEnabled()) return;

        UUID id = player.getUUID();

        if (grasslandsPlayer79.containsKey(id)) return;

        player.sendSystemMessage(
                Component.literal("<player79> play with me")
                        .withStyle(ChatFormatting.WHITE)
        );

        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 40;

        double x = player.getX() + Math.cos(angle) * distance;
        double z = player.getZ() + Math.sin(angle) * distance;

        Player79Entity entity = ModEntities.PLAYER79.get().create(level);
        if (entity == null) return;

        entity.getPersistentData().putBoolean("GrasslandsEvent", true);

        // Uses the heightmap at the truncated coordinates, then places the entity centred in that
        // column, one block higher.
        BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos((int) x, 0, (int) z));
        entity.moveTo(ground.getX() + 0.5, ground.getY() + 1, ground.getZ() + 0.5, 0, 0);
        entity.setTarget(player);
        level.addFreshEntity(entity);

        grasslandsPlayer79.put(id, entity.getUUID());
    }

    /**
     * Public entry that teleports a player to a grass spot in the grasslands dimension. Unlike the
     * tick handler, it searches each column from the top down and leaves grasslandsPlayer79
     * untouched.
     */
    public static void player79GrasslandsReached(ServerPlayer player) {
        if (!Config.player79GrasslandsEventEnabled()) return;
        ServerLevel grasslands = player.server.getLevel(ModDimensions.GRASSLANDS);
        if (grasslands == null) return;

        BlockPos safe = null;
        // Up to 200 columns, each a full-height scan; in a 384-block-tall world, that is at most
        // 76,800 column-block checks before the fallback.
        for (int i = 0; i < 200; i++) {
            int x = RANDOM.nextInt(512) - 256;
            int z = RANDOM.nextInt(512) - 256;
            safe = findGrassSpawn(grasslands, x, z);
            if (safe != null) break;
        }
        if (safe == null) {
            BlockPos spawn = grasslands.getSharedSpawnPos();
            // The fallback uses the WORLD_SURFACE heightmap at spawn, with no further offset.
            safe = grasslands.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, spawn);
        }
        player.teleportTo(grasslands, safe.getX() + 0.5, safe.getY(), safe.getZ() + 0.5, player.getYRot(), player.getXRot());
    }

    /**
     * Walks down from the top of the build height and returns the block above the highest grass
     * with two air blocks over it. For example, grass at 70 and 64 returns y 71. Fluid is not
     * checked, and the result is null if no grass qualifies.
     */
    private static BlockPos findGrassSpawn(ServerLevel level, int x, int z) {
        for (int y = level.getMaxBuildHeight() - 1; y >= level.getMinBuildHeight(); y--) {
            BlockPos ground = new BlockPos(x, y, z);
            if (level.getBlockState(ground).is(Blocks.GRASS_BLOCK)
                    && level.getBlockState(ground.above()).isAir()
                    && level.getBlockState(ground.above(2)).isAir()) {
                return ground.above();
            }
        }
        return null;
    }

    /**
     * Overlay and Darkness both last 200 ticks (10 seconds), and the sound is cut at 180. Calling
     * this again overwrites both end ticks, which restarts the flashback.
     */
    private static void flashbackEvent(ServerLevel level, ServerPlayer player) {

        int flashbackTicks = 200;
        int soundTicks = 180;
        long time = level.getGameTime();

        flashbackEnd.put(player.getUUID(), time + flashbackTicks);
        flashbackSoundEnd.put(player.getUUID(), time + soundTicks);

        ModNetwork.sendToPlayer(
                new FlashbackPacket(flashbackTicks),
                player
        );

        player.playNotifySound(
                ModSounds.SCREEN_FLICKER.get(),
                SoundSource.HOSTILE,
                1.0f,
                1.0f
        );

        player.addEffect(new MobEffectInstance(
                MobEffects.DARKNESS,
                flashbackTicks,
                0,
                false,
                false
        ));
    }
    /**
     * Sends the message, whispers at pitch 1.2, tilts the view to -80 (nearly straight up), and
     * places an invulnerable, still entity flagged "SkyWatcher" 40 blocks above. It is kept in no
     * map, so neither the tick handler nor onDimensionChange ever removes it.
     */
    private static void lookUpEvent(ServerLevel level, ServerPlayer player) {

        player.sendSystemMessage(
                Component.literal("<player79> look up")
                        .withStyle(ChatFormatting.WHITE)
        );

        level.playSound(
                null,
                player.blockPosition(),
                ModSounds.PLAYER79_WHISPER.get(),
                SoundSource.HOSTILE,
                1.0f,
                1.2f
        );

        player.setXRot(-80.0f);

        BlockPos skyPos = player.blockPosition().offset(0, 40, 0);

        Player79Entity entity =
        		ModEntities.PLAYER79.get().create(level);

        if (entity != null) {

            entity.moveTo(
                    skyPos.getX() + 0.5,
                    skyPos.getY(),
                    skyPos.getZ() + 0.5
            );

            entity.setDeltaMovement(0, 0, 0);
            entity.setInvulnerable(true);
			entity.getPersistentData().putBoolean("SkyWatcher", true);

            level.addFreshEntity(entity);
        }
    }
    /**
     * HIGHEST priority runs this before normal-priority handlers of the same click. Any
     * right-click on a bed block passes the first three checks.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBedRightClick(
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event
    ) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        if (!(level.getBlockState(event.getPos()).getBlock() instanceof BedBlock)) return;

        // Also true in dimensions where beds do not work; there the click is cancelled and the bed
        // is never used.
        boolean bedWouldExplode = !level.dimensionType().bedWorks();
        boolean player79BlocksSleep = false;

        // At most once per in-game day, a 10% chance to refuse sleeping in the overworld
        if (level.dimension() == Level.OVERWORLD && Config.horrorEvents) {
            // Day index from day time; for example, 30000 gives day 1.
            long day = level.getDayTime() / 24000;
            // The day check comes first, so after a refusal no more rolls are made that day;
            // otherwise, each click rolls its own 10%.
            if (bedEventDay.getOrDefault(player.getUUID(), -1L) != day
                    && RANDOM.nextFloat() < 0.10f) {
                bedEventDay.put(player.getUUID(), day);
                player79BlocksSleep = true;
            }
        }

        // With neither reason present, the event is left alone and the bed behaves normally.
        if (!bedWouldExplode && !player79BlocksSleep) return;

        // Cancels the click and reports it as handled with SUCCESS.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        player.displayClientMessage(Component.literal("don't sleep."), false);
    }

    /**
     * Weighted table over a roll of 0–99: unknown 10, speak 8, hunt 5, grasslands 5, inventory 12,
     * theySee 9, dontLook 9, lookUp 5, silence 13, system 4, forgotten 3, flashback 17. Many
     * events have their own guards, so for example an unknown actually spawns on at most 10% × 25%
     * = 2.5% of rolls.
     */
    private static void runEvent(ServerLevel level, ServerPlayer player) {
        if (!Config.horrorEvents) return;

        int roll = RANDOM.nextInt(100);

        if (roll < 10) {
            spawnUnknown(level, player);
        } else if (roll < 18) {
            player79Speak(level, player);
        } else if (roll < 23) {
            player79HuntEvent(level, player);
        } else if (roll < 28) {
            player79GrasslandsEvent(level, player);
        } else if (roll < 40) {
            inventoryGlitch(player);
        } else if (roll < 49) {
            theySeeSpawnEvent(level, player);
        } else if (roll < 58) {
            runEventDontLook(level, player);
        } else if (roll < 63) {
            lookUpEvent(level, player);
        } else if (roll < 76) {
            silenceEvent(level, player);
        } else if (roll < 80) {
            systemStalkEvent(level, player);
        } else if (roll < 83) {
            forgottenSpawnEvent(level, player);
        } else {
            flashbackEvent(level, player);
        }
    }

    /**
     * Matches the id ignoring case and returns true for any known id, even if the event then does
     * nothing. "random" goes through runEvent and so respects horrorEvents; the direct ids skip
     * that check. "dontlook" and "run" are aliases.
     */
    public static boolean runDebugEvent(String id, ServerLevel level, ServerPlayer player) {
        switch (id.toLowerCase()) {
            case "random" -> {
                runEvent(level, player);
            }
            case "whisper" -> {
                whisper(level, player);
            }
            case "flashback" -> {
                flashbackEvent(level, player);
            }
            case "player79" -> {
                player79Speak(level, player);
            }
            case "player79hunt" -> {
                player79HuntEvent(level, player);
            }
            case "player79grasslands" -> {
                player79GrasslandsEvent(level, player);
            }
            case "dontlook", "run" -> {
                runEventDontLook(level, player);
            }
            case "theysee" -> {
                theySeeSpawnEvent(level, player);
            }
            case "system" -> {
                systemStalkEvent(level, player);
            }
            case "unknown" -> {
                spawnUnknown(level, player);
            }
            case "forgotten" -> {
                forgottenSpawnEvent(level, player);
            }
            case "inventory" -> {
                inventoryGlitch(player);
            }
            case "silence" -> {
                silenceEvent(level, player);
            }
            case "lookup" -> {
                lookUpEvent(level, player);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private static void forgottenSpawnEvent(ServerLevel level, ServerPlayer player) {
        // The 60-block inflation makes a box around the player's bounding box, not a sphere, so
        // corners reach farther than 60.
        int nearby = level.getEntitiesOfClass(ForgottenEntity.class, player.getBoundingBox().inflate(60)).size();
        if (nearby > 0) return;

        BlockPos pos = findForgottenSpawn(level, player);
        if (pos == null) return;

        ForgottenEntity entity = ModEntities.FORGOTTEN.get().create(level);
        if (entity == null) return;

        // Yaw comes from the level's random rather than the shared one, giving 0–360 degrees.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        level.addFreshEntity(entity);
    }

    private static void theySeeSpawnEvent(ServerLevel level, ServerPlayer player) {
        // Fires only at or below Y 45, and only when no TheySeeEntity is within the 80-block
        // inflated box.
        if (player.getY() > 45.0D) return;

        int nearby = level.getEntitiesOfClass(TheySeeEntity.class, player.getBoundingBox().inflate(80)).size();
        if (nearby > 0) return;

        BlockPos pos = findTheySeeSpawn(level, player);
        if (pos == null) return;

        TheySeeEntity entity = ModEntities.THEY_SEE.get().create(level);
        if (entity == null) return;

        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0f, 0f);
        level.addFreshEntity(entity);
        // The cave sound plays at the spawn position at volume 1.5 and pitch 0.4.
        level.playSound(null, pos, SoundEvents.AMBIENT_CAVE.value(), SoundSource.HOSTILE, 1.5f, 0.4f);
    }

    private static void runEventDontLook(ServerLevel level, ServerPlayer player) {

        // One don't-look entity per player at a time, until the tick handler removes it at
        // dontLookEnd.
        if (dontLookEntity.containsKey(player.getUUID())) return;

        player.sendSystemMessage(
                Component.literal("run")
                        .withStyle(ChatFormatting.WHITE)
        );

        float yaw = player.getYRot();
        // Places the entity 60 blocks from the player along yaw + 180°, using cos for x and sin
        // for z, at heightmap height.
        double angle = Math.toRadians(yaw + 180.0);

        double distance = 60;

        double x = player.getX() + Math.cos(angle) * distance;
        double z = player.getZ() + Math.sin(angle) * distance;

        BlockPos spawnPos =
                level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos((int)x, 0, (int)z)
                );

        DontLookEntity entity =
        		ModEntities.DONT_LOOK.get().create(level);

        if (entity == null) return;

        // The same atan2 − 90 conversion as the view lock turns the entity to face the player's
        // position.
        double dx = player.getX() - (spawnPos.getX() + 0.5); double dz = player.getZ() - (spawnPos.getZ() + 0.5); float faceYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;

        entity.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, faceYaw, 0.0f);

        // The same faceYaw is applied to the body and head rotations and to the two f_ fields, so
        // every rotation the entity has agrees.
        entity.setYRot(faceYaw); entity.setYHeadRot(faceYaw); entity.f_20883_ = faceYaw; entity.f_20885_ = faceYaw;

        level.addFreshEntity(entity);
        dontLookEntity.put(player.getUUID(), entity.getUUID());

        // 400 ticks is 20 seconds.
        dontLookEnd.put(player.getUUID(), level.getGameTime() + 400);
    }
      /**
       * Tries 60 spots 18–35 blocks away at the player's own Y, within about ±30° of yaw + 180°. A
       * spot needs two air blocks, a non-air and non-fluid floor, room for the entity's box and
       * light of 7 or less; otherwise the result is null.
       */
      private static BlockPos findTheySeeSpawn(ServerLevel level, ServerPlayer player) {
        BlockPos base = player.blockPosition();
        for (int i = 0; i < 60; i++) {
            float yaw = player.getYRot();
            double angle = Math.toRadians(yaw + 180.0f + RANDOM.nextInt(60) - 30.0f);
            double distance = 18 + RANDOM.nextInt(18);
            int x = base.getX() + (int) (Math.cos(angle) * distance);
            int z = base.getZ() + (int) (Math.sin(angle) * distance);
            int y = base.getY();
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
                    && !level.getBlockState(pos.below()).isAir()
                    && level.getFluidState(pos).isEmpty()
                    && level.getFluidState(pos.below()).isEmpty()
                    && !level.getBlockState(pos.below()).is(Blocks.LAVA)
                    && !level.getBlockState(pos.below()).is(Blocks.WATER)
                    && level.noCollision(new TheySeeEntity(ModEntities.THEY_SEE.get(), level)
                    .getBoundingBox().move(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5))
                    && level.getMaxLocalRawBrightness(pos) <= 7) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Tries 80 spots 18–42 blocks away in any direction, at heightmap height. The spot is skipped
     * when it is near the world bottom, the floor is leaves, hazardous or not a redstone
     * conductor, fluid is present, the box collides, or it is within 12 blocks; after 80 misses
     * the result is null.
     */
    private static BlockPos findForgottenSpawn(ServerLevel level, ServerPlayer player) {
        BlockPos base = player.blockPosition();
        for (int i = 0; i < 80; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double distance = 18 + RANDOM.nextInt(25);
            int x = base.getX() + (int) (Math.cos(angle) * distance);
            int z = base.getZ() + (int) (Math.sin(angle) * distance);
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, base.getY(), z));
            // Rejects columns whose heightmap height is within 5 of the minimum build height.
            if (pos.getY() <= level.getMinBuildHeight() + 5) continue;
            if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()) continue;
            BlockState below = level.getBlockState(pos.below());
            if (below.isAir() || !level.getFluidState(pos).isEmpty() || !level.getFluidState(pos.below()).isEmpty()) continue;
            if (below.is(Blocks.LAVA) || below.is(Blocks.WATER) || below.is(Blocks.MAGMA_BLOCK) || below.is(Blocks.CAMPFIRE)) continue;
            if (below.is(BlockTags.LEAVES) || !below.isRedstoneConductor(level, pos.below())) continue;
            if (!level.noCollision(new ForgottenEntity(ModEntities.FORGOTTEN.get(), level).getBoundingBox()
                    .move(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5))) continue;
            // closerThan measures full 3D distance and excludes exactly 12, so a spot 12 blocks
            // away passes.
            if (pos.closerThan(player.blockPosition(), 12)) continue;
            return pos;
        }
        return null;
    }

    /**
     * Spawns a SystemEntity 45–54 blocks away along yaw + 180° when none is within the 50-block
     * inflated box.
     */
    private static void systemStalkEvent(ServerLevel level, ServerPlayer player) {

        int nearby =
                level.getEntitiesOfClass(
                        SystemEntity.class,
                        player.getBoundingBox().inflate(50)
                ).size();

        if (nearby > 0) return;

        float yaw = player.getYRot();

        double rad = Math.toRadians(yaw + 180);

        double distance = 45 + RANDOM.nextInt(10);

        double x = player.getX() + Math.cos(rad) * distance;
        double z = player.getZ() + Math.sin(rad) * distance;

        BlockPos pos = new BlockPos((int)x, 0, (int)z);

        pos = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                pos
        );

        // There is only one attempt: if either block is not air, the event does nothing, with no
        // retry.
        if (!level.getBlockState(pos).isAir()) return;
        if (!level.getBlockState(pos.above()).isAir()) return;

        SystemEntity entity =
        		ModEntities.SYSTEM.get().create(level);

        if (entity == null) return;

        // The entity gets the player's own yaw rather than one computed toward the player.
        entity.moveTo(
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                player.getYRot(),
                0
        );

        level.addFreshEntity(entity);

        level.playSound(
                null,
                pos,
                SoundEvents.AMBIENT_CAVE.value(),
                SoundSource.HOSTILE,
                1.0F,
                0.6F
        );
    }

    /**
     * Reached only through the "whisper" debug id. The null player argument makes the sound go to
     * everyone in range, the player included.
     */
    private static void whisper(ServerLevel level, Player player) {
        level.playSound(
                null,
                player.blockPosition(),
                ModSounds.PLAYER79_WHISPER.get(),
                SoundSource.HOSTILE,
                1.0f,
                1.0f
        );
    }

    private static void spawnUnknown(ServerLevel level, ServerPlayer player) {
        // Continues only when the float is 0.25 or less, about a quarter of calls.
        if (RANDOM.nextFloat() > 0.25f) return;

        BlockPos base = player.blockPosition();
        // Up to 10 columns with offsets of -20..19. Spots closer than 8 blocks are skipped, and
        // the first accepted one spawns the entity and whispers at pitch 0.5.
        for (int i = 0; i < 10; i++) {
            int x = base.getX() + (RANDOM.nextInt(40) - 20);
            int z = base.getZ() + (RANDOM.nextInt(40) - 20);
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, base.getY(), z));
            if (pos.closerThan(player.blockPosition(), 8)) continue;

            UnknownEntity entity = ModEntities.UNKNOWN.get().create(level);
            // A failed create only skips this attempt; the loop tries the next spot.
            if (entity == null) continue;

            entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(entity);

            level.playSound(
                    null,
                    pos,
                    ModSounds.PLAYER79_WHISPER.get(),
                    SoundSource.HOSTILE,
                    1.0f,
                    0.5f
            );
            return;
        }
    }

    /**
     * Sends the message, then a SilencePacket carrying 100 to this player's client.
     */
    private static void silenceEvent(ServerLevel level, ServerPlayer player) {

        player.sendSystemMessage(
                Component.literal("<player79> be quiet")
                        .withStyle(ChatFormatting.WHITE)
        );

        ModNetwork.sendToPlayer(
                new SilencePacket(100),
                player
        );
    }

    /**
     * Picks a slot index in 0..size−1 of the main item list. A non-empty stack there is renamed in
     * place, so the name stays with the item; an empty slot changes nothing.
     */
    private static void inventoryGlitch(Player player) {

        int slot = RANDOM.nextInt(player.getInventory().items.size());

        var stack = player.getInventory().getItem(slot);

        if (!stack.isEmpty()) {
            stack.setHoverName(
                    Component.literal("§kcorrupted§r")
                            .withStyle(ChatFormatting.DARK_RED)
            );
        }
    }
}
