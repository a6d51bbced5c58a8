/*
 * Tiles the world with structure templates, one per chunk, placed at the chunk's corner at a fixed
 * height. m_142674_ turns the context position into a ChunkPos and asks getStructureForChunk for a
 * template name. It then looks the template up in the level's template manager and places it with
 * a random seeded only from the chunk coordinates. As a result, a given chunk always gets the same
 * template and the same placement random in every world. If the template is missing, the method
 * logs it and returns false.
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

public class PatternsFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Height of the template's corner. Every chunk's template starts at this y, whatever the
     * terrain.
     */
    private static final int Y_LEVEL = 100;

    public PatternsFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {

        WorldGenLevel level = ctx.m_159774_();
        ChunkPos chunk = new ChunkPos(ctx.m_159777_());

        // The name depends only on the chunk, so repeated calls for the same chunk pick the same
        // template.
        String templateName = getStructureForChunk(chunk);

        ResourceLocation id =
                new ResourceLocation("do_not_join", templateName);

        StructureTemplate template =
                level.m_6018_().m_215082_().m_230407_(id).orElse(null);

        if (template == null) {
            System.out.println("[Patterns] Missing structure: " + id);
            return false;
        }

        // Chunk coordinates times 16 give the chunk's corner block. For example, chunk (-1, 2)
        // gives (-16, 100, 32).
        BlockPos pos =
                new BlockPos(
                        chunk.f_45578_ * 16,
                        Y_LEVEL,
                        chunk.f_45579_ * 16
                );

        // These multipliers differ from the ones in getStructureForChunk, so the placement
        // sequence does not repeat the draws that chose the template.
        RandomSource random =
                RandomSource.m_216335_(
                        (long) chunk.f_45578_ * 341_873_128_712L
                                ^ (long) chunk.f_45579_ * 132_897_987_541L
                );

        template.m_230328_(
                level,
                pos,
                pos,
                new StructurePlaceSettings().m_74392_(true),
                random,
                2
        );

        return true;
    }

    // Picks a template deterministically from the chunk coordinates; every 16th chunk on both axes is an entrance.
    private static String getStructureForChunk(ChunkPos pos) {

        int exitSpacing = 16;

        // floorMod keeps negative chunks on the same grid. Chunk -16 gives 0 and becomes an
        // entrance, while chunk -1 gives 15.
        if (Math.floorMod(pos.f_45578_, exitSpacing) == 0
                && Math.floorMod(pos.f_45579_, exitSpacing) == 0) {
            return "patternschunkhellbridgesentrance";
        }

        RandomSource random =
                RandomSource.m_216335_(
                        (long) pos.f_45578_ * 918_273_645L
                                ^ (long) pos.f_45579_ * 564_738_291L
                );

        // The rare-tree draw comes first, and only when it fails does a second draw pick among the
        // four ordinary chunks.
        if (random.m_188503_(80) == 0) {
            return "patternschunkraretree";
        }

        return switch (random.m_188503_(4)) {
            case 0 -> "patternschunk1";
            case 1 -> "patternschunk2";
            case 2 -> "patternschunk3";
            default -> "patternschunk4";
        };
    }
}
