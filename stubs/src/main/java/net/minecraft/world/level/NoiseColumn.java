// Stand-in for the host's NoiseColumn.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

/** A column of block states from minY up, as a generator reports it before generation. */
public final class NoiseColumn {
    public NoiseColumn(int minY, BlockState[] column) {
    }
}
