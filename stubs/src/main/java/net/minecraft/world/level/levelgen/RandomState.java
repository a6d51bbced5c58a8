// Stand-in for the host's RandomState.
package net.minecraft.world.level.levelgen;

/** The seeded noise state of a level's generator; the stand-in keeps none. */
public final class RandomState {
    public RandomState(long seed) {
    }
}
