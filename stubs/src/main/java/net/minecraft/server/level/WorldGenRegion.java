// Stand-in for the host's WorldGenRegion.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.material.FluidState;

/**
 * The level as a generation step of one chunk sees it: reads and writes go to chunks that have been filled
 * (terrain) but not necessarily decorated, so features can reach into neighbours without generating them fully.
 * As in the game, writes outside the 3x3 chunks around the centre are refused. Writes here are generation, not
 * player-visible changes, so they are not recorded.
 */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkAccess center;
    private final RandomSource random;

    public WorldGenRegion(ServerLevel level, ChunkAccess center) {
        this.level = level;
        this.center = center;
        this.random = RandomSource.m_216335_(level.m_7328_() ^ center.m_7697_().m_45588_());
    }

    @Override
    public int getHeight() {
        return level.getHeight();
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    private boolean outsideHeight(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    private ChunkAccess chunkAt(BlockPos pos) {
        return level.filledChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return outsideHeight(pos) ? Blocks.f_50016_.m_49966_() : chunkAt(pos).m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return outsideHeight(pos) ? null : chunkAt(pos).m_7702_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outsideHeight(pos) || Math.abs((pos.m_123341_() >> 4) - center.m_7697_().f_45578_) > 1
                || Math.abs((pos.m_123343_() >> 4) - center.m_7697_().f_45579_) > 1) {
            return false;
        }
        return chunkAt(pos).m_6978_(pos, state, false) != null;
    }

    @Override
    public ServerLevel m_6018_() {
        return level;
    }

    @Override
    public long m_7328_() {
        return level.m_7328_();
    }

    @Override
    public RandomSource m_213780_() {
        return random;
    }
}
