/*
 * Scatters small disks of f_50450_ across submerged floors. Half of all calls stop at once. The
 * rest pick one to three spots within 16 blocks of the origin on x and z, scan each column
 * downward for a floor under fluid of tag f_13131_, and paint a disk there. The method returns
 * true only if some block changed.
 */
package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CoralDepthsMagmaFeature extends Feature<NoneFeatureConfiguration> {

    public CoralDepthsMagmaFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        // A skipped call still reports success, unlike a call where no spot changes a block, which
        // returns false.
        if (random.m_188503_(2) != 0) {
            return true;
        }

        boolean placedAny = false;
        int patchCount = 1 + random.m_188503_(3);
        for (int i = 0; i < patchCount; i++) {
            int x = origin.m_123341_() + random.m_188503_(16);
            int z = origin.m_123343_() + random.m_188503_(16);
            BlockPos floorPos = findOceanFloor(level, x, z);
            if (floorPos == null) {
                continue;
            }
            placedAny |= placePatch(level, floorPos, random);
        }

        return placedAny;
    }

    private static BlockPos findOceanFloor(WorldGenLevel level, int x, int z) {
        // The scan starts at the lower of 80 and two below the level's m_151558_, and stops two
        // above m_141937_. The first match from the top wins, so the highest such floor in the
        // column is used; null means the column has none.
        int startY = Math.min(level.m_151558_() - 2, 80);
        int minY = level.m_141937_() + 2;
        for (int y = startY; y >= minY; y--) {
            BlockPos waterPos = new BlockPos(x, y, z);
            BlockPos floorPos = waterPos.m_7495_();
            if (level.m_6425_(waterPos).m_205070_(FluidTags.f_13131_)
                    && isReplaceableFloor(level.m_8055_(floorPos))) {
                return floorPos;
            }
        }
        return null;
    }

    private static boolean placePatch(WorldGenLevel level, BlockPos center, RandomSource random) {
        boolean placed = false;
        // The radius is 1 to 3, and the squared-distance test keeps a disk. For radius 2 it keeps
        // 13 cells: (1,1) sums to 2 and stays, while (2,1) sums to 5, over 4, and is skipped.
        int radius = 1 + random.m_188503_(3);
        int radiusSq = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radiusSq) {
                    continue;
                }
                BlockPos pos = center.m_7918_(dx, 0, dz);
                BlockState state = level.m_8055_(pos);
                // Each cell is tested on its own, so on uneven ground only cells that are a listed
                // floor block with tagged fluid just above them are changed.
                if (!isReplaceableFloor(state)) {
                    continue;
                }
                if (!level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) {
                    continue;
                }
                level.m_7731_(pos, Blocks.f_50450_.m_49966_(), 2);
                placed = true;
            }
        }
        return placed;
    }

    private static boolean isReplaceableFloor(BlockState state) {
        return state.m_60713_(Blocks.f_49992_)
                || state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_50069_);
    }
}
