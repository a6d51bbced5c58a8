/*
 * Builds one of three house templates for each 2x2 group of chunks, then tops certain blocks with
 * a mod block. Only the group's chunk whose f_45578_ and f_45579_ are both even does the work.
 * That chunk seeds a random from the level's m_7328_ and the group's cell, picks and fetches a
 * do_not_join template, and places it at the cell's corner at y 0. It then runs placeBloodlust
 * over the template's footprint.
 */
package com.example.donotjoin.worldgen.feature;

import com.example.donotjoin.registry.ModBlocks;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class ChristHouseFeature extends Feature<NoneFeatureConfiguration> {

    public ChristHouseFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();

        ChunkPos chunkPos = new ChunkPos(context.m_159777_());
        // floorDiv keeps negative chunks in the right cell: chunks -2 and -1 both give -1, while
        // plain division would put -1 together with 0.
        int macroX = Math.floorDiv(chunkPos.f_45578_, 2);
        int macroZ = Math.floorDiv(chunkPos.f_45579_, 2);

        // Odd chunks report success without building anything, so each cell is built once, by its
        // even chunk.
        if ((chunkPos.f_45578_ & 1) != 0 || (chunkPos.f_45579_ & 1) != 0) {
            return true;
        }

        RandomSource random = RandomSource.m_216335_(
                level.m_7328_() + macroX * 341873128712L + macroZ * 132897987541L
        );

        String structureName = switch (random.m_188503_(3)) {
            case 0 -> "christhousechunk1";
            case 1 -> "christhousechunk2";
            default -> "christhousechunk3";
        };

        StructureTemplate template = level.m_6018_().m_215082_()
                .m_230407_(new ResourceLocation("do_not_join", structureName))
                .orElse(null);

        if (template == null) {
            System.out.println("[ChristHouse] Missing " + structureName);
            return false;
        }

        // Only even chunks get this far, so macroX * 32 is the chunk's own block corner: chunk -2
        // gives cell -1 and x -32.
        BlockPos placePos = new BlockPos(macroX * 32, 0, macroZ * 32);
        StructurePlaceSettings settings = new StructurePlaceSettings();

        template.m_230328_(level, placePos, placePos, settings, random, 2);
        placeBloodlust(level, placePos, template.m_163801_());
        return true;
    }

    /**
     * Walks the box from origin to origin plus size minus one, both ends included, and sets the
     * BLOODLUST state above each f_50712_ block only where m_60795_ holds for that spot. It must
     * run after placement because it reads the blocks the template just wrote.
     */
    private void placeBloodlust(WorldGenLevel level, BlockPos origin, Vec3i size) {
        BlockPos end = origin.m_7918_(size.m_123341_() - 1, size.m_123342_() - 1, size.m_123343_() - 1);

        for (BlockPos pos : BlockPos.m_121940_(origin, end)) {
            if (!level.m_8055_(pos).m_60713_(Blocks.f_50712_)) {
                continue;
            }

            BlockPos above = pos.m_7494_();
            if (level.m_8055_(above).m_60795_()) {
                level.m_7731_(above, ModBlocks.BLOODLUST.get().m_49966_(), 2);
            }
        }
    }
}
