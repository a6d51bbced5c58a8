/*
 * Lays out a sandbox area in 32-block tiles, only for context origins that fall on the tile grid.
 * The tile index seeds a random. Tile (0, 0) is always the portal exit. Any other tile first has a
 * draw for the second exit. Tile (1, 0) gets the coral-depths entrance only if that draw misses.
 * Every other tile picks one of five ordinary chunks. A missing template is skipped silently, and
 * the method still returns true.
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

public class SandboxFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * A tile is two chunks wide, and origins off this grid are rejected.
     */
    private static final int TILE_SIZE = 32;

    public SandboxFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {

        WorldGenLevel level = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();

        // Only origins aligned to the tile grid place a tile.
        if (Math.floorMod(origin.m_123341_(), TILE_SIZE) != 0
                || Math.floorMod(origin.m_123343_(), TILE_SIZE) != 0) {
            return false;
        }

        BlockPos placeAt = new BlockPos(origin.m_123341_(), 0, origin.m_123343_());

        // Origin (-32, 64) becomes tile (-1, 2).
        int tileX = Math.floorDiv(placeAt.m_123341_(), TILE_SIZE);
        int tileZ = Math.floorDiv(placeAt.m_123343_(), TILE_SIZE);

        // tileX goes into the upper 32 bits, and the mask keeps tileZ in the lower 32 so that a
        // negative tileZ does not sign-extend over tileX.
        RandomSource random = RandomSource.m_216335_(((long) tileX << 32) ^ (tileZ & 0xffffffffL));

        ResourceLocation id;

        // Fixed positions are tested by tile index before any draw, except that the exit draw on
        // the next branch runs before the check for tile (1, 0).
        if (tileX == 0 && tileZ == 0) {
            id = new ResourceLocation("do_not_join", "sandboxcityportalexitchunk");

        } else if (random.m_188503_(10) == 0) {
            id = new ResourceLocation("do_not_join", "sandboxchunkexit2");

        } else if (tileX == 1 && tileZ == 0) {
            id = new ResourceLocation("do_not_join", "sandboxchunkcoraldepthsentrance");

        } else {

            // This draw is the second one for the tile, because the exit check above has already
            // used the first.
            id = switch (random.m_188503_(5)) {
                case 0 -> new ResourceLocation("do_not_join", "sandboxchunk1");
                case 1 -> new ResourceLocation("do_not_join", "sandboxchunk2");
                case 2 -> new ResourceLocation("do_not_join", "sandboxchunk3");
                case 3 -> new ResourceLocation("do_not_join", "sandboxchunk4");
                default -> new ResourceLocation("do_not_join", "sandboxchunk5");
            };
        }

        // ifPresent skips placement when the template is missing, so the method still returns
        // true.
        level.m_6018_().m_215082_().m_230407_(id)
                .ifPresent(template ->
                        template.m_230328_(
                                level,
                                placeAt,
                                placeAt,
                                new StructurePlaceSettings().m_74392_(true),
                                random,
                                2
                        )
                );

        return true;
    }
}
