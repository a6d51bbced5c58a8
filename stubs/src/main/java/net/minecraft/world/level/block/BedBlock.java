// Stand-in for the host's BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
    public static final DirectionProperty f_54117_ = DirectionProperty.horizontal("facing");
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.create("part", BedPart.class);

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(f_54117_, Direction.NORTH);
        defineProperty(f_49440_, BedPart.FOOT);
    }

    /** use: a server player lies down in the bed (at its head half). */
    @Override
    public net.minecraft.world.InteractionResult m_6227_(net.minecraft.world.level.block.state.BlockState state,
            net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        // Unlike vanilla, there is no dimension, occupancy or head-block check: only a player
        // already sleeping is skipped, and the result is always SUCCESS, never CONSUME.
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer && !serverPlayer.m_5803_()) {
            serverPlayer.m_7720_(state.m_61143_(f_49440_) == BedPart.HEAD ? pos : pos.m_121945_(state.m_61143_(f_54117_)));
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
