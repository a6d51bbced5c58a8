// Stand-in for the host's StandingSignBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A sign on the ground; placing it creates its SignBlockEntity. */
public class StandingSignBlock extends Block implements EntityBlock {
    public static final IntegerProperty f_56987_ = IntegerProperty.create("rotation", 0, 15);

    /**
     * Vanilla also takes a WoodType and has a waterlogged state; neither exists here.
     */
    public StandingSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(f_56987_, 0);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SignBlockEntity(pos, state);
    }
}
