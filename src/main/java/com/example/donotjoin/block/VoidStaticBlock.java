/*
 * Each placement creates a VoidStaticBlockEntity through the factory override, while the block
 * draws nothing and gives off light level 2.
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

/**
 * Invisible, collision-free, very hard block based on air's properties
 * that carries a {@link VoidStaticBlockEntity}.
 */
public class VoidStaticBlock extends BaseEntityBlock {
    public VoidStaticBlock() {
        // Properties come from Blocks.f_50058_, and the single strength value 3,600,000 sets
        // hardness and resistance alike.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                .m_60955_()
                .m_60978_(3_600_000.0F)
                .m_60953_(state -> 2));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Builds a fresh VoidStaticBlockEntity for every position; this override never returns null.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VoidStaticBlockEntity(pos, state);
    }
}
