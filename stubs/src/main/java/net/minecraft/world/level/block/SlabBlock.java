// Stand-in for the host's SlabBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A slab (half a block high, so not a full cube; no type/waterlogged properties in the stand-in). */
public class SlabBlock extends Block {
    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }
}
