/*
 * Block entity for RedGasBlock with no fields of its own; its type comes from the
 * ModBlockEntities.RED_GAS_BLOCK registry object, which must be registered before any instance is
 * built.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RedGasBlockEntity extends BlockEntity {
    public RedGasBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RED_GAS_BLOCK.get(), pos, state);
    }
}
