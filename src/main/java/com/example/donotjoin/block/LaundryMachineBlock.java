/*
 * A block with no model of its own. For each position, m_142194_ creates a
 * LaundryMachineBlockEntity, and m_7514_ hands drawing to that entity's renderer. Its properties
 * are built the same way as ComputerBlock's.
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

/**
 * Carries a LaundryMachineBlockEntity; the machine is drawn by its block entity renderer, not by a
 * block model.
 */
public class LaundryMachineBlock extends BaseEntityBlock {
    public LaundryMachineBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60978_(3.0F)
                .m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves the shape to the block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The entity keeps no data, so a new one per position loses nothing.
        return new LaundryMachineBlockEntity(pos, state);
    }
}
