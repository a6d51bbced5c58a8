/*
 * Block entity with no data or logic of its own, typed as the VOID_STATIC_BLOCK entry of
 * ModBlockEntities and bound to the given position and state.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VoidStaticBlockEntity extends BlockEntity {
    public VoidStaticBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VOID_STATIC_BLOCK.get(), pos, state);
    }
}
