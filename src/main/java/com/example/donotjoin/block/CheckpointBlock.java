/*
 * Using this block makes the space directly above it the player's respawn point in the current
 * dimension, confirmed by a green status message and a sound.
 */
package com.example.donotjoin.block;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class CheckpointBlock extends Block {
    public CheckpointBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50495_)
                .m_60978_(1.2F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(state -> 6));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client side only reports success, and the respawn change is made on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos checkpointPos = pos.m_7494_();
            // The respawn angle is the player's current yaw, and the two final flags mark the
            // spawn as forced and ask for the usual feedback.
            serverPlayer.m_9158_(level.m_46472_(), checkpointPos, serverPlayer.m_146908_(), true, true);
            serverPlayer.m_5661_(Component.m_237113_("Checkpoint set").m_130940_(ChatFormatting.GREEN), true);
            // Passing a null player lets the user hear the sound along with anyone else nearby.
            level.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS, 0.8F, 1.2F);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
