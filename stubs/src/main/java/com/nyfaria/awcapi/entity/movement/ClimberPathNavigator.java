// Stand-in for the host's ClimberPathNavigator.
package com.nyfaria.awcapi.entity.movement;

import com.nyfaria.awcapi.entity.IAdvancedClimber;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;

/** The climber's navigation; without wall paths it walks like ground navigation. */
public class ClimberPathNavigator<T extends Mob & IAdvancedClimber> extends GroundPathNavigation {
    public ClimberPathNavigator(T mob, Level level, boolean checkObstructions) {
        super(mob, level);
    }
}
