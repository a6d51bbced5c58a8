/*
 * Covers the area in 32-block tiles at y 60, placing one of three templates per grid-aligned
 * origin. The tile index seeds the random with the same formula SandboxFeature uses, so each tile
 * gets a stable roll. A single roll decides between the rare structure, the ordinary structure and
 * the plain chunk. The template is placed only if it exists, and the method returns true either
 * way.
 */
package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

public class WorldOfHellFeature extends Feature<NoneFeatureConfiguration> {

    public WorldOfHellFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {

        WorldGenLevel level = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();

        // Block width of a tile, which is two chunks.
        int tileSize = 32;

        // Only origins aligned to the tile grid place a tile.
        if (Math.floorMod(origin.m_123341_(), tileSize) != 0
                || Math.floorMod(origin.m_123343_(), tileSize) != 0) {
            return false;
        }

        // Placement height is fixed at 60 regardless of terrain.
        BlockPos placeAt = new BlockPos(origin.m_123341_(), 60, origin.m_123343_());

        int tileX = Math.floorDiv(placeAt.m_123341_(), tileSize);
        int tileZ = Math.floorDiv(placeAt.m_123343_(), tileSize);

        // Tile (x, z) gets the same seed here as in SandboxFeature.
        RandomSource worldRandom =
                RandomSource.m_216335_(((long) tileX << 32) ^ (tileZ & 0xffffffffL));

        // Roll 3 selects the rare structure. Rolls 0, 1, 2, 4 and 5 select the ordinary structure,
        // and 6 through 99 select the plain chunk. Testing 3 first removes it from the "roll < 6"
        // band.
        int roll = worldRandom.m_188503_(100);

        ResourceLocation template;

        if (roll == 3) {
            template = new ResourceLocation("do_not_join", "worldofhellrarestructurechunk");
        } else if (roll < 6) {
            template = new ResourceLocation("do_not_join", "worldofhellstructurechunk");
        } else {
            template = new ResourceLocation("do_not_join", "worldofhellchunk");
        }

        // Placement uses the same random that made the roll, and the last argument here is 40,
        // unlike the other features in this package.
        level.m_6018_().m_215082_().m_230407_(template)
                .ifPresent(structure ->
                        structure.m_230328_(
                                level,
                                placeAt,
                                placeAt,
                                new StructurePlaceSettings().m_74392_(true),
                                worldRandom,
                                40
                        )
                );

        return true;
    }
}
