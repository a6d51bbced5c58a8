/*
 * Fills every chunk with one structure template placed at its corner at y 0. Chunk (0,0) always
 * gets the exit piece. Any other chunk draws one of the two normal pieces from a random seeded by
 * the level's m_7328_ and the chunk's coordinates. That same random then drives placement, so for
 * a given level seed a chunk rebuilds identically.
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

public class ClaustrophobiaFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Used for chunk (0,0) only, and no random draw is made for it, so that chunk's placement
     * starts from the freshly seeded random.
     */
    private static final String EXIT_CHUNK = "claustrophobiaexitchunk";
    private static final String[] NORMAL_CHUNKS = {
            "claustrophobiachunk1",
            "claustrophobiachunk2"
    };

    public ClaustrophobiaFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {

        WorldGenLevel level = context.m_159774_();
        ChunkPos chunkPos = new ChunkPos(context.m_159777_());

        // ===== CHUNK-LOCAL RANDOM =====
        RandomSource random = RandomSource.m_216335_(
                level.m_7328_()
                        + chunkPos.f_45578_ * 341873128712L
                        + chunkPos.f_45579_ * 132897987541L
        );

        // ===== PICK STRUCTURE =====
        String structureName;
        if (chunkPos.f_45578_ == 0 && chunkPos.f_45579_ == 0) {
            structureName = EXIT_CHUNK;
        } else {
            // m_188503_ with the array length keeps the index in range, so adding names to
            // NORMAL_CHUNKS widens the choice with no other change.
            structureName = NORMAL_CHUNKS[random.m_188503_(NORMAL_CHUNKS.length)];
        }

        StructureTemplate template = level.m_6018_()
                .m_215082_()
                .m_230407_(new ResourceLocation("do_not_join", structureName))
                .orElse(null);

        if (template == null) {
            System.out.println("[Claustrophobia] Missing " + structureName);
            // Returning false leaves this chunk without any piece; the missing name is logged.
            return false;
        }

        // ===== EXACT CHUNK ALIGNMENT =====
        // Anchor at NEGATIVE CORNER (west / north) -- west = "-X", north = "-Z"
        BlockPos placePos = new BlockPos(
                chunkPos.m_45604_(),
                0,
                chunkPos.m_45605_()
        );

        StructurePlaceSettings settings =
                new StructurePlaceSettings();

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
}
