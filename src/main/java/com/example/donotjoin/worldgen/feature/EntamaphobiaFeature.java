/*
 * Places a large template once for each 2x2 group of chunks, acting only in the group's chunk
 * whose coordinates are both even. The cell holding chunk (0,0) gets the entrance piece and every
 * other cell gets the normal piece. The template goes at the origin's x and z at y 0, using the
 * level's own m_213780_ random rather than one seeded from coordinates.
 */
package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class EntamaphobiaFeature extends Feature<NoneFeatureConfiguration> {

    public EntamaphobiaFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos origin = context.m_159777_();

        // An arithmetic shift by 4 is floor division by 16, so block x -1 lands in chunk -1, not
        // chunk 0.
        int cx = origin.m_123341_() >> 4;
        int cz = origin.m_123343_() >> 4;

        // Only place in chunks where BOTH x and z are even
        if ((cx & 1) != 0 || (cz & 1) != 0) {
            return true;
        }

        // Convert each 2x2 group of chunks into ONE macro-structure cell
        int mx = Math.floorDiv(cx, 2);
        // Because odd chunks returned above, only chunk (0,0) yields cell (0,0); chunk (2,0), for
        // example, gives cell (1,0).
        int mz = Math.floorDiv(cz, 2);

        String structureName;

        // Only macro-cell (0,0) is the entrance
        if (mx == 0 && mz == 0) {
            structureName = "entamaphobiachristhouseentrancechunk";
        } else {
            // All other valid macro-cells use the normal structure
            structureName = "entamaphobiachunk";
        }

        ResourceLocation id =
                new ResourceLocation("do_not_join", structureName);

        StructureTemplate template =
                level.m_6018_()
                        .m_215082_()
                        .m_230407_(id)
                        .orElse(null);

        if (template == null) {
            System.out.println("[DoNotJoin] Missing structure: " + id);
            // Returning false leaves this cell empty, and its odd chunks never place it instead.
            return false;
        }

        // Strictly one macro-cell per 2x2 chunk area
        BlockPos placePos = new BlockPos(
                origin.m_123341_(),
                0,
                origin.m_123343_()
        );

        StructurePlaceSettings settings =
                new StructurePlaceSettings();

        template.m_230328_(
                level,
                placePos,
                placePos,
                settings,
                level.m_213780_(),
                2
        );

        return true;
    }
}
