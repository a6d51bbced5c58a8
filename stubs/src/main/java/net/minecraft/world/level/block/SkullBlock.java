// Stand-in for the host's SkullBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SkullBlock extends Block {
    public static final IntegerProperty f_56314_ = IntegerProperty.create("rotation", 0, 15);

    /**
     * Unlike vanilla, no skull type or block entity.
     */
    public SkullBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(f_56314_, 0);
    }
}
