/*
 * Fills each chunk with one template placed at its corner at y 64, chosen by position. Chunk (0,0)
 * gets the exit piece and chunk (8,0) the tolerance entrance. Every other chunk with f_45579_ of 0
 * gets a line piece, and any other chunk gets the second piece about one time in five, otherwise
 * the first. The random is seeded from the chunk's m_45588_, so the same chunk repeats its choice,
 * and each placement is logged.
 */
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

public class FormerGrasslandsFeature extends Feature<NoneFeatureConfiguration> {

    public FormerGrasslandsFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {

        WorldGenLevel level = context.m_159774_();
        ChunkPos chunkPos = new ChunkPos(context.m_159777_());

        /* --- RandomSource --- */
        RandomSource random =
                RandomSource.m_216335_(chunkPos.m_45588_());

        String structureName;

        /* =========================
           SPAWN
           Always place exit structure
           ========================= */
        if (chunkPos.f_45578_ == 0 && chunkPos.f_45579_ == 0) {
            structureName = "formergrasslandsexitchunk";
        }

        /* =========================
           TOLERANCE SPOT (8 chunks east)
           ========================= */
        else if (chunkPos.f_45578_ == TOLERANCE_ENTRANCE_CHUNK_X
                && chunkPos.f_45579_ == TOLERANCE_ENTRANCE_CHUNK_Z) {
            structureName = "formergrasslandstoleranceentrancechunk";
        }

        /* =========================
           ANY OTHER CHUNK ON z == 0
           ========================= */
        else if (chunkPos.f_45579_ == 0) {
            structureName = "formergrasslandslinechunk";
        }

        /* =========================
           EVERYTHING ELSE (20%)
           ========================= */
        else {
            // Only this branch draws from random before placement, so fixed chunks start placement
            // from the fresh seed. For example, chunk (3,7) draws here, while chunk (5,0) gets the
            // line piece without drawing.
            structureName =
                    random.m_188501_() < 0.20f
                            ? "formergrasslandschunk2"
                            : "formergrasslandschunk1";
        }

        ResourceLocation structureId =
                new ResourceLocation("do_not_join", structureName);

        StructureTemplate template =
                level.m_6018_()
                        .m_215082_()
                        .m_230407_(structureId)
                        .orElse(null);

        if (template == null) {
            System.out.println("[FormerGrasslands] FAILED TO LOAD " + structureId);
            return false;
        }

        /* --- Chunk-aligned placement --- */
        BlockPos placePos =
                new BlockPos(chunkPos.m_45604_(), 64, chunkPos.m_45605_());

        template.m_230328_(
                level,                 // WorldGenLevel
                placePos,              // origin
                placePos,              // pivot
                new StructurePlaceSettings(),
                random,
                2
        );

        System.out.println(
                "[FormerGrasslands] PLACED " + structureId + " AT " + placePos
        );

        return true;
    }

    /**
     * Static constants are set when the class loads, so declaring them after the method that reads
     * them still works.
     */
    private static final int TOLERANCE_ENTRANCE_CHUNK_X = 8;
    private static final int TOLERANCE_ENTRANCE_CHUNK_Z = 0;

}
