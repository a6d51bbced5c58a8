// Stand-in for the host's ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;

/** The structure placement state of a generator: the seed and the structure sets offered (none in the mod). */
public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final long seed;
    private final BiomeSource biomeSource;
    private final List<?> structureSets;

    private ChunkGeneratorStructureState(RandomState randomState, long seed, BiomeSource biomeSource, List<?> structureSets) {
        this.randomState = randomState;
        this.seed = seed;
        this.biomeSource = biomeSource;
        this.structureSets = structureSets;
    }

    /** createForFlat */
    public static ChunkGeneratorStructureState m_255343_(RandomState randomState, long seed, BiomeSource biomeSource,
            Stream<?> structureSets) {
        return new ChunkGeneratorStructureState(randomState, seed, biomeSource, structureSets.collect(Collectors.toList()));
    }

    public long getLevelSeed() {
        return seed;
    }

    public List<?> structureSets() {
        return structureSets;
    }
}
