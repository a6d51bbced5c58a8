// Stand-in for the host's SandBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Sand. It does not fall in the stand-in (no block physics). */
public class SandBlock extends Block {
    public SandBlock(int dustColor, BlockBehaviour.Properties properties) {
        super(properties);
    }
}
