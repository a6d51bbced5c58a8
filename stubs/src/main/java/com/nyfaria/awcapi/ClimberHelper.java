// Stand-in for the host's ClimberHelper.
package com.nyfaria.awcapi;

import com.nyfaria.awcapi.entity.IAdvancedClimber;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

/**
 * The climber's hooks into the mob's tick, move, travel and jump. The stand-in has no wall
 * physics: the mob moves as a normal ground mob, so every hook leaves vanilla's behaviour in place.
 */
public final class ClimberHelper {
    private ClimberHelper() {
    }

    public static void initClimber(IAdvancedClimber climber) {
    }

    public static void tickClimber(IAdvancedClimber climber) {
    }

    public static void livingTickClimber(IAdvancedClimber climber) {
    }

    public static void handleMove(IAdvancedClimber climber, MoverType type, Vec3 movement, boolean pre) {
    }

    /** True would mean the climber did the travel itself; here vanilla travel always runs. */
    public static boolean handleTravel(IAdvancedClimber climber, Vec3 travelVector) {
        return false;
    }

    public static void postTravel(IAdvancedClimber climber, Vec3 travelVector) {
    }

    /** True would mean the climber jumped off a wall itself; here the vanilla jump always runs. */
    public static boolean handleJump(IAdvancedClimber climber) {
        return false;
    }

    /** The block the mob stands on; without wall climbing, the vanilla one. */
    public static BlockPos getAdjustedOnPosition(IAdvancedClimber climber, BlockPos onPosition) {
        return onPosition;
    }
}
