/*
 * Holds a RedGasBlockEntity at each placed position. The block itself draws nothing because its
 * render shape is INVISIBLE, and it emits light level 4, with properties copied from
 * Blocks.f_50058_ and strength 3,600,000.
 */
package com.example.donotjoin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RedGasBlock extends BaseEntityBlock {
    public RedGasBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                .m_60955_()
                .m_60978_(3_600_000.0F)
                .m_60953_(state -> 4));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Called for each placed block and always builds a new RedGasBlockEntity, never returning the
     * null the annotation allows.
     */
    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RedGasBlockEntity(pos, state);
    }
}
