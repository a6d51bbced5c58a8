// Stand-in for the host's BiomeManager.
package net.minecraft.world.level.biome;

/** Biome lookup for positions; the stand-in's levels have the biomes of their biome source only. */
public class BiomeManager {
    public BiomeManager(BiomeSource source) {
    }
}
