/*
 * Block entity with no data or logic, typed as the WATCHING_DEPTH_BLOCK entry of ModBlockEntities
 * and created by WatchingDepthBlock for each block of that kind.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WatchingDepthBlockEntity extends BlockEntity {
    public WatchingDepthBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WATCHING_DEPTH_BLOCK.get(), pos, state);
    }
}
