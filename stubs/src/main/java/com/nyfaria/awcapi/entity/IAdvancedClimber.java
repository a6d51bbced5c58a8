// Stand-in for the host's IAdvancedClimber.
package com.nyfaria.awcapi.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/** A mob that can climb walls; the climbing state lives in its ClimberComponent. */
public interface IAdvancedClimber {
    ClimberComponent getClimberComponent();

    Mob asMob();

    float getMovementSpeed();

    float getBlockSlipperiness(BlockPos pos);

    boolean canClimbOnBlock(BlockState state, BlockPos pos);

    void setLerpYRot(Float value);

    void setLerpXRot(Float value);

    void setLerpYHeadRot(Float value);

    void setLerpHeadSteps(int steps);

    default void setCanClimbInWater(boolean value) {
        getClimberComponent().setCanClimbInWater(value);
    }

    default void setCanClimbInLava(boolean value) {
        getClimberComponent().setCanClimbInLava(value);
    }
}
