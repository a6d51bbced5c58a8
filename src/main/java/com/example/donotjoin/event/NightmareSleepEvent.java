/*
 * When a living player wakes in Level.f_46428_ and Config.nightmareSleepEventEnabled is on, a 25%
 * roll sends them to MINECRAFT_2009, GRASSLANDS or FLESH_DREAMS. FLESH_DREAMS goes to a fixed
 * point through teleportToFleshDreams. The other two try 100 random surface columns around the
 * level's m_220360_ position, then that position and up to 16 blocks above it. When nothing passes
 * isSafePosition the teleport is skipped. Every path clears f_19789_ and velocity around m_8999_.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class NightmareSleepEvent {

    private static final float CHANCE =
            0.25F;

    /**
     * The bound passed to the random call is SPAWN_RADIUS * 2 + 1 = 257, and 128 is subtracted to
     * centre the offset on the m_220360_ position.
     */
    private static final int SPAWN_RADIUS =
            128;

    private static final int MAX_ATTEMPTS =
            100;

    /**
     * The fixed point (8, 2, 1) lies in chunk (0,0), which teleportToFleshDreams loads before
     * moving the player.
     */
    private static final double FLESH_DREAMS_SPAWN_X =
            8.0;

    private static final double FLESH_DREAMS_SPAWN_Y =
            2.0;

    private static final double FLESH_DREAMS_SPAWN_Z =
            1.0;

    private NightmareSleepEvent() {
    }

    @SubscribeEvent
    public static void onWake(
            PlayerWakeUpEvent event
    ) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!player.m_9236_()
                .m_46472_()
                .equals(Level.f_46428_)) {
            return;
        }

        if (!player.m_6084_()) {
            return;
        }

        if (!Config.nightmareSleepEventEnabled()) {
            return;
        }

        // Only a roll below 0.25 goes on, so 75% of wake-ups do nothing.
        if (player.m_217043_().m_188501_() >= CHANCE) {
            return;
        }

        int destination =
                player.m_217043_().m_188503_(3);

        ServerLevel nightmare;

        // 0 picks MINECRAFT_2009, 1 picks GRASSLANDS, and any other value picks FLESH_DREAMS.
        switch (destination) {
            case 0 -> nightmare =
                    player.f_8924_.m_129880_(ModDimensions.MINECRAFT_2009);

            case 1 -> nightmare =
                    player.f_8924_.m_129880_(ModDimensions.GRASSLANDS);

            default -> nightmare =
                    player.f_8924_.m_129880_(ModDimensions.FLESH_DREAMS);
        }

        if (nightmare == null) {
            return;
        }

        // FLESH_DREAMS skips the position search and its fallback.
        if (nightmare.m_46472_() == ModDimensions.FLESH_DREAMS) {
            teleportToFleshDreams(player, nightmare);
            return;
        }

        BlockPos safePos =
                findSafePosition(nightmare, player);

        if (safePos == null) {
            safePos =
                    findSpawnFallback(nightmare);
        }

        // When both searches fail, the player stays where they are.
        if (safePos == null) {
            return;
        }

        player.f_19789_ = 0.0F;

        player.m_8999_(
                nightmare,
                safePos.m_123341_() + 0.5,
                safePos.m_123342_(),
                safePos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
    }

    /**
     * The fixed point is not checked with isSafePosition, and the player's yaw and pitch are kept.
     */
    private static void teleportToFleshDreams(
            ServerPlayer player,
            ServerLevel fleshDreams
    ) {
        // Загружаем стартовый чанк мира Flesh Dreams.
        fleshDreams.m_6325_(0, 0);

        player.f_19789_ = 0.0F;

        player.m_8999_(
                fleshDreams,
                FLESH_DREAMS_SPAWN_X,
                FLESH_DREAMS_SPAWN_Y,
                FLESH_DREAMS_SPAWN_Z,
                player.m_146908_(),
                player.m_146909_()
        );

        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
    }

    private static BlockPos findSafePosition(
            ServerLevel nightmare,
            ServerPlayer player
    ) {
        BlockPos center =
                nightmare.m_220360_();

        // Each attempt picks a random column from the player's random source and puts the feet at
        // the height m_6924_ reports for MOTION_BLOCKING_NO_LEAVES.
        for (int attempt = 0;
             attempt < MAX_ATTEMPTS;
             attempt++) {
            int x =
                    center.m_123341_()
                            + player.m_217043_()
                            .m_188503_(SPAWN_RADIUS * 2 + 1)
                            - SPAWN_RADIUS;

            int z =
                    center.m_123343_()
                            + player.m_217043_()
                            .m_188503_(SPAWN_RADIUS * 2 + 1)
                            - SPAWN_RADIUS;

            int y =
                    nightmare.m_6924_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            x,
                            z
                    );

            BlockPos feet =
                    new BlockPos(x, y, z);

            if (isSafePosition(nightmare, feet)) {
                return feet;
            }
        }

        return null;
    }

    private static BlockPos findSpawnFallback(
            ServerLevel nightmare
    ) {
        BlockPos spawn =
                nightmare.m_220360_();

        int y =
                nightmare.m_6924_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        spawn.m_123341_(),
                        spawn.m_123343_()
                );

        BlockPos feet =
                new BlockPos(
                        spawn.m_123341_(),
                        y,
                        spawn.m_123343_()
                );

        if (isSafePosition(nightmare, feet)) {
            return feet;
        }

        // The feet are raised one block at a time, up to 16 above the reported height at the spawn
        // column.
        for (int offset = 1;
             offset <= 16;
             offset++) {
            BlockPos test =
                    feet.m_6630_(offset);

            if (isSafePosition(nightmare, test)) {
                return test;
            }
        }

        return null;
    }

    /**
     * The ground block must pass m_60804_ and not be one of the five listed blocks. The feet and
     * head shapes must be empty, and neither cell may hold a fluid.
     */
    private static boolean isSafePosition(
            ServerLevel nightmare,
            BlockPos feet
    ) {
        BlockPos ground =
                feet.m_7495_();

        BlockPos head =
                feet.m_7494_();

        BlockState groundState =
                nightmare.m_8055_(ground);

        BlockState feetState =
                nightmare.m_8055_(feet);

        BlockState headState =
                nightmare.m_8055_(head);

        if (!groundState.m_60804_(
                nightmare,
                ground
        )) {
            return false;
        }

        if (groundState.m_60713_(Blocks.f_49991_)
                || groundState.m_60713_(Blocks.f_50083_)
                || groundState.m_60713_(Blocks.f_50084_)
                || groundState.m_60713_(Blocks.f_50128_)
                || groundState.m_60713_(Blocks.f_50450_)) {
            return false;
        }

        if (!feetState.m_60812_(
                nightmare,
                feet
        ).m_83281_()) {
            return false;
        }

        if (!headState.m_60812_(
                nightmare,
                head
        ).m_83281_()) {
            return false;
        }

        if (!nightmare.m_6425_(feet)
                .m_76178_()) {
            return false;
        }

        if (!nightmare.m_6425_(head)
                .m_76178_()) {
            return false;
        }

        return true;
    }
}
