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
 * Fills a fixed grid of chunks around the origin: f_45579_ from -4 to 3 and f_45578_ from -3 to 3.
 * The first and last f_45578_ rows get exit pieces. Chunks outside the grid place nothing.
 */
public class FleshDreamsFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Every piece sits at y 0.
     */
    private static final int Y_LEVEL = 0;

    private static final int WIDTH = 8;   // Z axis
    private static final int HEIGHT = 7;  // X axis


    public FleshDreamsFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {

        WorldGenLevel level = context.m_159774_();

        // Chunk being generated
        ChunkPos chunkPos = new ChunkPos(context.m_159777_());

        // Convert to structure-local chunk space
        String structureName =
                getStructureForChunk(chunkPos);

        // Returns false for any chunk outside the grid.
        if (structureName == null) {
            return false;
        }

        ResourceLocation id =
                new ResourceLocation("do_not_join", structureName);

        StructureTemplate template =
                level.m_6018_()
                        .m_215082_()
                        .m_230407_(id)
                        .orElse(null);

        if (template == null) {
            System.out.println("[Flesh Dreams] Missing structure: " + id);
            return false;
        }

        // Anchor at west-north corner of the chunk
        BlockPos placePos = new BlockPos(
                chunkPos.f_45578_ * 16,
                Y_LEVEL,
                chunkPos.f_45579_ * 16
        );

        StructurePlaceSettings settings =
                new StructurePlaceSettings()
                        .m_74392_(true);

        // The seed depends only on the chunk, not on the world, so every world gets the same
        // draws. Chunk (0,0) gets seed 0.
        RandomSource random = RandomSource.m_216335_(
                chunkPos.f_45578_ * 341873128712L
                        ^ chunkPos.f_45579_ * 132897987541L
        );

        template.m_230328_(
                level,
                placePos,
                placePos,
                settings,
                random,
                2
        );

        return true;
    }

    // =========================
    // INTERNAL GRID LOGIC
    // =========================

    private static String getStructureForChunk(ChunkPos pos) {

        // Shift so grid is centered on the origin
        int gridZ = pos.f_45579_ + (WIDTH / 2);
        // WIDTH / 2 is 4 and HEIGHT / 2 is 3 (integer division). So f_45579_ -4 maps to gridZ 0, and
        // f_45578_ 3 maps to gridX 6, the last row.
        int gridX = pos.f_45578_ + (HEIGHT / 2);

        // Outside valid structure bounds
        if (gridZ < 0 || gridZ >= WIDTH)
            return null;

        if (gridX < 0 || gridX >= HEIGHT)
            return null;

        // ----- First and last rows hold the exits -----
        if (gridX == 0 || gridX == HEIGHT - 1)
            return "fleshdreamsexitchunk";

        // Rows gridX 1..5 all use the same piece.
        return "fleshdreamschunk";
    }


}
