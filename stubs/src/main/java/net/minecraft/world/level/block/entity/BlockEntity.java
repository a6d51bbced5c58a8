// Stand-in for the host's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data attached to one placed block; the level creates it when an EntityBlock is placed. */
public class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public Level m_58904_() {
        return level;
    }

    /** setChanged */
    public void m_6596_() {
    }

    /** Stand-in plumbing: set by the level that holds the block entity. */
    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    /** getBlockState() */
    public BlockState m_58900_() {
        return getBlockState();
    }

    /** Stand-in plumbing: the level updates the state when the block changes properties. */
    public void setBlockState(BlockState state) {
        this.blockState = state;
    }
}
