package com.example.donotjoin.block;

import com.example.donotjoin.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no state of its own; it only ties the LAUNDRY_MACHINE type to a position and state for the
 * renderer.
 */
public class LaundryMachineBlockEntity extends BlockEntity {
    public LaundryMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LAUNDRY_MACHINE.get(), pos, state);
    }
}
