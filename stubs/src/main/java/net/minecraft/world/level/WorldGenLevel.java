// Stand-in for the host's WorldGenLevel.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** What generation steps (features, templates) read and write. */
public interface WorldGenLevel extends BlockGetter {
    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** getLevel */
    ServerLevel m_6018_();

    /** getSeed */
    long m_7328_();

    /** getRandom */
    RandomSource m_213780_();
}
