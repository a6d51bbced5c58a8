// Stand-in for the host's BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Read access to blocks, fluids and block entities. */
public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    default BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    default FluidState getFluidState(BlockPos pos) {
        return m_6425_(pos);
    }

    /**
     * clip: walks the segment from→to in small steps and returns the first block whose collision shape is not empty
     * (and, when the context asks for fluids, the first fluid), or a miss at the end point.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Samples points 0.05 apart instead of Minecraft's exact block-by-block traversal, so a
        // ray grazing a block corner for under 0.05 can miss it.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        int lastX = Integer.MIN_VALUE;
        int lastY = Integer.MIN_VALUE;
        int lastZ = Integer.MIN_VALUE;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.f_82479_ + dx * t;
            double y = from.f_82480_ + dy * t;
            double z = from.f_82481_ + dz * t;
            int bx = (int) Math.floor(x);
            int by = (int) Math.floor(y);
            int bz = (int) Math.floor(z);
            if (bx == lastX && by == lastY && bz == lastZ) {
                continue;
            }
            BlockPos pos = new BlockPos(bx, by, bz);
            BlockState state = m_8055_(pos);
            // Every block mode meets the collision shape and every fluid mode but NONE meets any
            // fluid; Minecraft picks the shape and the fluids by the context's modes.
            boolean hit = !state.m_60795_() && !state.m_60812_(this, pos).m_83281_();
            if (!hit && context.getFluid() != ClipContext.Fluid.NONE) {
                hit = !m_6425_(pos).m_76178_();
            }
            if (hit) {
                Direction face;
                if (i == 0) {
                    face = nearest(-dx, -dy, -dz);
                } else if (bx != lastX) {
                    face = bx > lastX ? Direction.WEST : Direction.EAST;
                } else if (by != lastY) {
                    face = by > lastY ? Direction.DOWN : Direction.UP;
                } else {
                    face = bz > lastZ ? Direction.NORTH : Direction.SOUTH;
                }
                return new BlockHitResult(new Vec3(x, y, z), face, pos, i == 0);
            }
            lastX = bx;
            lastY = by;
            lastZ = bz;
        }
        return BlockHitResult.m_82426_(to, nearest(-dx, -dy, -dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return y >= 0 ? Direction.UP : Direction.DOWN;
        }
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
