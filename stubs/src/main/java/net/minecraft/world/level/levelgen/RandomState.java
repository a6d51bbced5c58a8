// Stand-in for the host's RandomState.
package net.minecraft.world.level.levelgen;

/** The seeded noise state of a level's generator; the stand-in keeps only the seed. */
public final class RandomState {
    private final long seed;

    public RandomState(long seed) {
        this.seed = seed;
    }

    public long seed() {
        return seed;
    }
}
