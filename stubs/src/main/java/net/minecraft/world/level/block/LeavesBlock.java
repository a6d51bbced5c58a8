// Stand-in for the host's LeavesBlock.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = IntegerProperty.create("distance", 1, 7);
    public static final BooleanProperty f_54419_ = BooleanProperty.create("persistent");

    /**
     * No decay or waterlogged state here, unlike vanilla leaves.
     */
    public LeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(f_54418_, 7);
        defineProperty(f_54419_, false);
        tag(BlockTags.f_13035_);
    }
}
