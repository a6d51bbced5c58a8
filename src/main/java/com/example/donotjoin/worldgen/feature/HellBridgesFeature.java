package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Lays 7-block tiles in a 7x7 pattern that repeats every 49 blocks. Only tiles in row z == 0 and
 * column x == 0 of each repeat get a piece, so each repeat holds one corner tile with arms running
 * from it.
 */
public class HellBridgesFeature extends Feature<NoneFeatureConfiguration> {

    // Size of the repeating tile map, in tiles per side.
    private static final int GRID_SIZE = 7;

    // Place all tiles on the same Y-level.
    private static final int Y_LEVEL = 0;

    // Width of one tile, in blocks.
    private static final int TILE_SIZE = 7;

    public HellBridgesFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();

        // Block bounds of the current chunk.
        ChunkPos chunkPos = new ChunkPos(context.m_159777_());
        // Chunk -1 covers -16..-1, and chunk 1 covers 16..31.
        int minBlockX = chunkPos.f_45578_ * 16;
        int minBlockZ = chunkPos.f_45579_ * 16;
        int maxBlockX = minBlockX + 15;
        int maxBlockZ = minBlockZ + 15;

        // Tiles whose origin corner lies inside this chunk. Each tile is placed
        // only by the chunk containing its origin, so none is placed twice.
        int tileMatchMinX = ceilDiv(minBlockX, TILE_SIZE);
        // ceilDiv gives the first tile whose origin is at or past the chunk's minimum. Chunk 1:
        // ceilDiv(16,7) is 3 (origin 21) and floorDiv(31,7) is 4 (origin 28). Chunk 0 gets tiles
        // 0..2, so a chunk holds two or three tiles per axis.
        int tileMatchMinZ = ceilDiv(minBlockZ, TILE_SIZE);
        int tileMatchMaxX = Math.floorDiv(maxBlockX, TILE_SIZE);
        int tileMatchMaxZ = Math.floorDiv(maxBlockZ, TILE_SIZE);

        boolean placedAny = false;

        for (int tx = tileMatchMinX; tx <= tileMatchMaxX; tx++) {
            for (int tz = tileMatchMinZ; tz <= tileMatchMaxZ; tz++) {
                String structureName = getStructureForTile(tx, tz);
                if (structureName == null) {
                    continue;
                }

                ResourceLocation id =
                        new ResourceLocation("do_not_join", structureName);

                StructureTemplate template =
                        level.m_6018_()
                                .m_215082_()
                                .m_230407_(id)
                                .orElse(null);

                // A missing template skips only this tile; the other tiles in the chunk still
                // place.
                if (template == null) {
                    System.out.println("[Hell Bridges] Missing structure: " + id);
                    continue;
                }

                // Use the tile's top-left corner as the placement anchor.
                BlockPos placePos = new BlockPos(
                        tx * TILE_SIZE,
                        Y_LEVEL,
                        tz * TILE_SIZE
                );

                StructurePlaceSettings settings =
                        new StructurePlaceSettings()
                                .m_74392_(true);

                // The seed uses only the tile index, so a tile places the same way in every world.
                RandomSource random =
                        RandomSource.m_216335_(tx * 341873128712L ^ tz * 132897987541L);

                template.m_230328_(
                        level,
                        placePos,
                        placePos,
                        settings,
                        random,
                        2
                );

                placedAny = true;
            }
        }

        // False when no tile in the chunk is part of the pattern.
        return placedAny;
    }

    /**
     * Determines which structure piece should be placed at a given global tile
     * index.
     * Returns null if this tile is not part of the 7x7 structure.
     */
    private static String getStructureForTile(int tx, int tz) {

        // Wrap into a 7x7 tile map
        int x = Math.floorMod(tx, GRID_SIZE);
        // floorMod keeps the index in 0..6 for negatives: tile -1 maps to 6, the last slot of the
        // repeat before it.
        int z = Math.floorMod(tz, GRID_SIZE);

        // ===== Main tile =====
        if (x == 0 && z == 0) {
            return "hellbridgesmainchunk";
        }

        // ===== Top row (Z == 0) =====
        if (z == 0) {
            // Pieces are paired by distance from the corner: slot 1 and slot 6 are the ends, and
            // slots 2..5 are the middle.
            return switch (x) {
                case 1 -> "hellbridgeseastchunk";
                case 2, 3 -> "hellbridgeseast2chunk";
                case 4, 5 -> "hellbridgeswest2chunk";
                case 6 -> "hellbridgeswestchunk";
                default -> null;
            };
        }

        // ===== Left side (X == 0) =====
        if (x == 0) {
            return switch (z) {
                case 1 -> "hellbridgessouthchunk";
                case 2, 3 -> "hellbridgessouth2chunk";
                case 4, 5 -> "hellbridgesnorth2chunk";
                case 6 -> "hellbridgesnorthchunk";
                default -> null;
            };
        }

        return null;
    }

    /**
     * Negated floorDiv rounds up. ceilDiv(16,7) = -floorDiv(-16,7) = 3, and ceilDiv(-16,7) = -2.
     */
    private static int ceilDiv(int value, int divisor) {
        return -Math.floorDiv(-value, divisor);
    }
}
