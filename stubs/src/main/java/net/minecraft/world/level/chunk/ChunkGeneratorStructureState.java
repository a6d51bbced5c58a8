// Stand-in for the host's ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import java.util.stream.Stream;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;

/** The structure placement state of a generator (the mod offers no structure sets). */
public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final BiomeSource biomeSource;

    private ChunkGeneratorStructureState(RandomState randomState, BiomeSource biomeSource) {
        this.randomState = randomState;
        this.biomeSource = biomeSource;
    }

    /** createForFlat */
    public static ChunkGeneratorStructureState m_255343_(RandomState randomState, long seed, BiomeSource biomeSource,
            Stream<?> structureSets) {
        return new ChunkGeneratorStructureState(randomState, biomeSource);
    }
}
