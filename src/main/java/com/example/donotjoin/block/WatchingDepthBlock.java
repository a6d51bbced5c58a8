/*
 * Invisible block that gives each placed copy a WatchingDepthBlockEntity, so what appears at its
 * position comes from that entity's renderer and not from a block model.
 */
package com.example.donotjoin.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class WatchingDepthBlock extends BaseEntityBlock {
    public WatchingDepthBlock() {
        // Properties start from those of a vanilla block and are then changed; the lambda returns
        // 2 for every state, so that value never varies with the block state.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
            .m_60955_()
            .m_60978_(3600000.0f)
            .m_60953_(s -> 2));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // INVISIBLE means no block model is drawn for any state; only the block entity renderer
        // shows anything.
        return RenderShape.INVISIBLE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each call returns a new entity bound to the given position and state, so no two blocks
        // share one.
        return new WatchingDepthBlockEntity(pPos, pState);
    }
}
