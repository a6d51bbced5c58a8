// Stand-in for the host's BlockPathTypes.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED,
    OPEN,
    WALKABLE,
    WATER,
    WATER_BORDER,
    LAVA,
    DANGER_FIRE,
    DAMAGE_FIRE,
    FENCE,
    DOOR_OPEN,
    LEAVES
}
