// Stand-in for the host's EntityBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block that carries a block entity; the level creates it through m_142194_ when the block is placed. */
public interface EntityBlock {
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
