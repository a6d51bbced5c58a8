/*
 * Using this block on the server sends the player to their respawn dimension, or to the overworld
 * when that level is not found. The player lands near their respawn point, or near the level's
 * shared spawn if none is set. findSafeSpawn checks a box around that point for a spot with a
 * sturdy floor and empty feet and head collision, and falls back to a heightmap position.
 */
package com.example.donotjoin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;

public class FinishBlock extends Block {
    public FinishBlock() {
        // Properties are copied from Blocks.f_50705_, with strength 1.0 and a sound type applied.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                .m_60978_(1.0F)
                .m_60918_(SoundType.f_56736_)
                .m_60955_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Clients only report success; the teleport itself runs on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;
        ServerLevel destination = serverPlayer.f_8924_.m_129880_(serverPlayer.m_8963_());
        if (destination == null) {
            destination = serverPlayer.f_8924_.m_129783_();
        }
        BlockPos respawnPos = serverPlayer.m_8961_();
        if (respawnPos == null) {
            respawnPos = destination.m_220360_();
        }
        BlockPos safePos = findSafeSpawn(destination, respawnPos);
        // Fall distance is cleared before the move. The y is used as is, yaw comes from m_8962_,
        // and pitch is set to 0.
        serverPlayer.f_19789_ = 0.0F;
        serverPlayer.m_8999_(destination,
                safePos.m_123341_() + 0.5D,
                safePos.m_123342_(),
                safePos.m_123343_() + 0.5D,
                serverPlayer.m_8962_(),
                0.0F);
        return InteractionResult.CONSUME;
    }

    /**
     * Each radius visits the full square rather than just its border, so inner cells repeat.
     * Within a column, heights run from 4 above down to 4 below, so higher spots win; radius 0
     * checks center y + 4 down to y - 4 first. With no hit inside 8, it returns one block above
     * the MOTION_BLOCKING_NO_LEAVES heightmap position.
     */
    private static BlockPos findSafeSpawn(ServerLevel level, BlockPos center) {
        for (int radius = 0; radius <= 8; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = 4; y >= -4; y--) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        if (isSafe(level, pos)) return pos;
                    }
                }
            }
        }
        BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center);
        return top.m_7494_();
    }

    /**
     * Only collision shapes are checked at feet and head, so fluids and passable blocks are
     * accepted there, unlike the portal's spawn rules.
     */
    private static boolean isSafe(ServerLevel level, BlockPos feetPos) {
        BlockState below = level.m_8055_(feetPos.m_7495_());
        BlockState feet = level.m_8055_(feetPos);
        BlockState head = level.m_8055_(feetPos.m_7494_());
        return below.m_60783_(level, feetPos.m_7495_(), Direction.UP)
                && feet.m_60812_(level, feetPos).m_83281_()
                && head.m_60812_(level, feetPos.m_7494_()).m_83281_();
    }
}
