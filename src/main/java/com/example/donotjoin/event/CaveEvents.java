/*
 * Places one randomly chosen cave mob near a player in Level.f_46428_ who is at or below Y 45.
 * This happens either from a throttled roll in onPlayerTick or on demand through triggerCaveEvent.
 * The tick path passes a 100-tick gate, a per-UUID cooldown and a 1-in-20 roll before it picks a
 * mob, and it records a new cooldown only after a mob is added. Ghouls go right beside the player,
 * TheDanglerEntity hangs under a ceiling block, and every other mob stands on a searched floor
 * spot. spawnRandomCaveEntity repeats this placement with small differences and never touches the
 * cooldown.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.GhoulEntity;
import com.example.donotjoin.entity.TheDanglerEntity;
import com.example.donotjoin.registry.ModEntities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CaveEvents {
    /**
     * Shared by every roll and placement in this class; the level's own random source is not used
     * here.
     */
    private static final Random RANDOM = new Random();
    /**
     * 20 × 60 × 15 = 18000 ticks between successful tick-driven events for one player.
     */
    private static final long CAVE_EVENT_COOLDOWN_TICKS = 20L * 60L * 15L;
    /**
     * Maps a player UUID to the game time before which onPlayerTick will not roll. Entries are
     * never removed, and a missing entry reads as 0, so a new player may roll at once.
     */
    private static final java.util.Map<java.util.UUID, Long> nextCaveEventTick = new java.util.HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof net.minecraft.server.level.ServerPlayer serverPlayer)) return;
        if (event.player.m_9236_().f_46443_) return;

        // Spawn chance every 5 seconds (100 ticks)
        if (event.player.f_19797_ % 100 != 0) return;

        // Only spawn cave entities at or below Y 45
        if (event.player.m_20186_() > 45) return;

        ServerLevel level = serverPlayer.m_284548_();
        if (level.m_46472_() != Level.f_46428_) return;

        long gameTime = level.m_46467_();
        if (gameTime < nextCaveEventTick.getOrDefault(serverPlayer.m_20148_(), 0L)) return;
        // With the 100-tick gate, this gives a 1-in-20 chance per five-second check once the
        // cooldown has passed.
        if (RANDOM.nextInt(20) != 0) return;

        // Pick from all cave entities
        Mob entity = switch (RANDOM.nextInt(9)) {
            case 0 -> ModEntities.FORGOTTEN.get().m_20615_(level);
            case 1 -> ModEntities.THE_DANGLER.get().m_20615_(level);
            case 2 -> ModEntities.THE_SPLIT.get().m_20615_(level);
            case 3 -> ModEntities.PLAYER79_SPIDER.get().m_20615_(level);
            case 4 -> ModEntities.PLAYER79_SPIDER_STALK.get().m_20615_(level);
            case 5 -> ModEntities.GHOUL.get().m_20615_(level);
            default -> ModEntities.NOT_SEEN.get().m_20615_(level);
        };
        if (entity == null) return;

        // Ghouls skip the floor search entirely. If no spot beside the player works, the method
        // returns without a cooldown, so the next 100-tick check can roll again.
        if (entity instanceof GhoulEntity) {
            if (!placeGhoulCloseToPlayer(level, event.player, entity)) return;

            level.m_7967_(entity);
            setCaveEventCooldown(serverPlayer, level);
            return;
        }

        // Find underground spawn position
        BlockPos spawnPos = null;
        // Tries up to 50 columns 20 to 34 blocks away (20 plus nextInt(15)). Each column is tested
        // at one height only: the heightmap result, lowered to the player's m_146904_ value when
        // it lies above it.
        for (int attempt = 0; attempt < 50; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double dist = 20 + RANDOM.nextInt(15);

            int x = (int) (event.player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) (event.player.m_20189_() + Math.sin(angle) * dist);

            BlockPos surfacePos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
            BlockPos pos = surfacePos;
            if (pos.m_123342_() > event.player.m_146904_()) {
                pos = new BlockPos(x, event.player.m_146904_(), z);
            }

            if (level.m_8055_(pos.m_7495_()).m_280296_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_6425_(pos).m_76178_()
                && level.m_6425_(pos.m_7494_()).m_76178_()) {
                spawnPos = pos;
                break;
            }
        }

        // Every non-ghoul mob needs this result, including TheDanglerEntity, even though the
        // dangler is then placed by its own search and never uses spawnPos.
        if (spawnPos == null) return;

        // Allows no second TheDanglerEntity inside the player's m_20191_().m_82400_(64.0) region.
        if (entity instanceof TheDanglerEntity) {
            if (!level.m_45976_(TheDanglerEntity.class,
                event.player.m_20191_().m_82400_(64.0)).isEmpty()) return;
        }

        if (entity instanceof TheDanglerEntity) {
            boolean placed = false;
            // Tries up to 40 columns 12 to 24 blocks away. Each is scanned from 12 above the
            // player down to 12 below for a block that passes m_280296_ while ceilingPos.m_7495_()
            // passes m_60795_.
            for (int attempt = 0; attempt < 40; attempt++) {
                double angle = RANDOM.nextDouble() * Math.PI * 2;
                double dist = 12.0 + RANDOM.nextDouble() * 12.0;
                int x = (int) (event.player.m_20185_() + Math.cos(angle) * dist);
                int z = (int) (event.player.m_20189_() + Math.sin(angle) * dist);

                for (int y = event.player.m_146904_() + 12;
                     y >= event.player.m_146904_() - 12;
                     y--) {
                    BlockPos ceilingPos = new BlockPos(x, y, z);
                    if (!level.m_8055_(ceilingPos).m_280296_()) continue;
                    if (!level.m_8055_(ceilingPos.m_7495_()).m_60795_()) continue;

                    double hangHeight = entity.m_20206_();
                    double ceilingBottom = ceilingPos.m_123342_();
                    // Hangs the mob with its top 0.25 below the ceiling block's y. With an
                    // m_20206_ of 2.0 under a ceiling at y 30, spawnY is 30 − 2.0 − 0.25 = 27.75.
                    double spawnY = ceilingBottom - hangHeight - 0.25D;

                    entity.m_7678_(ceilingPos.m_123341_() + 0.5, spawnY, ceilingPos.m_123343_() + 0.5, RANDOM.nextFloat() * 360.0f, 0);
                    // The pose is set before these checks, so a rejected try leaves the mob there
                    // until the next try moves it; the mob is only added after the loops.
                    if (level.m_45786_(entity) && !level.m_46855_(entity.m_20191_())) {
                        placed = true;
                        break;
                    }
                }
                if (placed) break;
            }
            if (!placed) return;
        } else {
            entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, RANDOM.nextFloat() * 360.0f, 0);
        }

        // The cooldown is set only here and in the ghoul branch, so only after a mob is added.
        level.m_7967_(entity);
        setCaveEventCooldown(serverPlayer, level);
    }

    /**
     * Skips the 100-tick gate, the 1-in-20 roll and the cooldown, and sets no cooldown. It returns
     * true once the level and height checks pass, whether or not a mob is then placed.
     */
    public static boolean triggerCaveEvent(net.minecraft.server.level.ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (level.m_46472_() != Level.f_46428_) return false;

        // Only spawn at or below Y 45
        if (player.m_20186_() > 45) return false;

        spawnRandomCaveEntity(level, player);
        return true;
    }

    /**
     * Uses the same mob table as onPlayerTick, with these differences. The dangler offset is 0.1
     * instead of 0.25. Other mobs search 20 to 35 blocks out, from 8 above to 8 below the player,
     * instead of using the heightmap. They must also pass m_45786_ and m_46855_ before being
     * added.
     */
    private static void spawnRandomCaveEntity(ServerLevel level, Player player) {
        Mob entity = switch (RANDOM.nextInt(9)) {
            case 0 -> ModEntities.FORGOTTEN.get().m_20615_(level);
            case 1 -> ModEntities.THE_DANGLER.get().m_20615_(level);
            case 2 -> ModEntities.THE_SPLIT.get().m_20615_(level);
            case 3 -> ModEntities.PLAYER79_SPIDER.get().m_20615_(level);
            case 4 -> ModEntities.PLAYER79_SPIDER_STALK.get().m_20615_(level);
            case 5 -> ModEntities.GHOUL.get().m_20615_(level);
            default -> ModEntities.NOT_SEEN.get().m_20615_(level);
        };
        if (entity == null) return;

        if (entity instanceof GhoulEntity) {
            if (!placeGhoulCloseToPlayer(level, player, entity)) return;
        } else {
            if (entity instanceof TheDanglerEntity) {
                if (!level.m_45976_(TheDanglerEntity.class,
                    player.m_20191_().m_82400_(64.0)).isEmpty()) return;

                boolean placed = false;
                for (int attempt = 0; attempt < 40; attempt++) {
                    double angle = RANDOM.nextDouble() * Math.PI * 2;
                    double dist = 12.0 + RANDOM.nextDouble() * 12.0;
                    int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
                    int z = (int) (player.m_20189_() + Math.sin(angle) * dist);

                    for (int y = player.m_146904_() + 12;
                         y >= player.m_146904_() - 12;
                         y--) {
                        BlockPos ceilingPos = new BlockPos(x, y, z);
                        if (!level.m_8055_(ceilingPos).m_280296_()) continue;
                        if (!level.m_8055_(ceilingPos.m_7495_()).m_60795_()) continue;

                        double hangHeight = entity.m_20206_();
                        double ceilingBottom = ceilingPos.m_123342_();
                        double spawnY = ceilingBottom - hangHeight - 0.1D;

                        entity.m_7678_(ceilingPos.m_123341_() + 0.5, spawnY, ceilingPos.m_123343_() + 0.5, RANDOM.nextFloat() * 360.0f, 0);
                        if (level.m_45786_(entity) && !level.m_46855_(entity.m_20191_())) {
                            placed = true;
                            break;
                        }
                    }
                    if (placed) break;
                }
                if (!placed) return;
            } else {
                BlockPos spawnPos = null;
                for (int attempt = 0; attempt < 50; attempt++) {
                    double angle = RANDOM.nextDouble() * Math.PI * 2;
                    double dist = 20 + RANDOM.nextDouble() * 15;

                    int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
                    int z = (int) (player.m_20189_() + Math.sin(angle) * dist);

                    for (int y = player.m_146904_() + 8; y >= player.m_146904_() - 8; y--) {
                        BlockPos pos = new BlockPos(x, y, z);
                        if (level.m_8055_(pos.m_7495_()).m_280296_()
                            && level.m_8055_(pos).m_60795_()
                            && level.m_8055_(pos.m_7494_()).m_60795_()
                            && level.m_6425_(pos).m_76178_()
                            && level.m_6425_(pos.m_7494_()).m_76178_()) {
                            spawnPos = pos;
                            break;
                        }
                    }
                    if (spawnPos != null) break;
                }
                if (spawnPos == null) return;

                entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, RANDOM.nextFloat() * 360.0f, 0);

                if (!level.m_45786_(entity)) return;
                if (level.m_46855_(entity.m_20191_())) return;
            }
        }

        level.m_7967_(entity);
    }

    /**
     * At game time 1000, the next roll is allowed from 1000 + 18000 = 19000.
     */
    private static void setCaveEventCooldown(net.minecraft.server.level.ServerPlayer player, ServerLevel level) {
        nextCaveEventTick.put(player.m_20148_(), level.m_46467_() + CAVE_EVENT_COOLDOWN_TICKS);
    }

    /**
     * Tries 40 columns only 2.0 to 2.75 blocks away, at heights from one above to two below the
     * player. The first spot passing isSafeSpawn, m_45786_ and m_46855_ is kept. A false result
     * leaves the mob unadded.
     */
    private static boolean placeGhoulCloseToPlayer(ServerLevel level, Player player, Mob entity) {
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double dist = 2.0 + RANDOM.nextDouble() * 0.75;

            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * dist);

            for (int yOffset = 1; yOffset >= -2; yOffset--) {
                BlockPos pos = new BlockPos(x, player.m_146904_() + yOffset, z);
                if (!isSafeSpawn(level, pos)) continue;

                // The yaw and the m_6710_ call are applied before the checks, so a rejected spot
                // still leaves that state on the mob.
                entity.m_7678_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5,
                    yawTowardPlayer(player, pos),
                    0
                );
                entity.m_6710_(player);

                if (level.m_45786_(entity) && !level.m_46855_(entity.m_20191_())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same five tests as the inline searches in onPlayerTick and spawnRandomCaveEntity.
     */
    private static boolean isSafeSpawn(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_280296_()
            && level.m_8055_(pos).m_60795_()
            && level.m_8055_(pos.m_7494_()).m_60795_()
            && level.m_6425_(pos).m_76178_()
            && level.m_6425_(pos.m_7494_()).m_76178_();
    }

    private static float yawTowardPlayer(Player player, BlockPos pos) {
        double dx = player.m_20185_() - (pos.m_123341_() + 0.5);
        double dz = player.m_20189_() - (pos.m_123343_() + 0.5);
        // Converts the direction from the centre of pos to the player into degrees and subtracts
        // 90. A player straight along +z gives atan2(1, 0) = 90, so yaw 0; along +x it gives 0 −
        // 90 = −90.
        return (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
    }
}
