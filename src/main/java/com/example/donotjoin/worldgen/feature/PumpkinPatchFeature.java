/*
 * Fills each chunk with one pumpkin-patch room at y 0. The chunk's random is seeded from the
 * level's m_7328_ value plus weighted chunk coordinates. A single float roll, checked against
 * rising thresholds, picks the rare exit, chunk7, chunk1 or one of four common rooms. The chosen
 * template is looked up by id and placed at the chunk's corner with the same random. If the
 * template is absent, the method logs it and returns false.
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

public class PumpkinPatchFeature extends Feature<NoneFeatureConfiguration> {

    public PumpkinPatchFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {

        WorldGenLevel level = ctx.m_159774_();

        ChunkPos chunk = new ChunkPos(ctx.m_159777_());

        // Seeded from the world seed and chunk coordinates so each chunk's room is stable.
        long seed =
                level.m_7328_()
                        + chunk.f_45578_ * 341_873_128_712L
                        + chunk.f_45579_ * 132_897_987_541L;

        RandomSource random = RandomSource.m_216335_(seed);

        float roll = random.m_188501_();

        ResourceLocation id;

        // The thresholds are checked in rising order, so each band starts where the previous one
        // ends. For example, a roll of 0.1f misses 0.003f and 0.07f and lands on
        // pumpkinpatchchunk1.
        if (roll < 0.003f) {
            id = new ResourceLocation("do_not_join", "pumpkinpatchchunkexit");
        } else if (roll < 0.07f) {
            id = new ResourceLocation("do_not_join", "pumpkinpatchchunk7");
        } else if (roll < 0.15f) {
            id = new ResourceLocation("do_not_join", "pumpkinpatchchunk1");
        } else {
            // Only rolls of 0.15f and above reach this list, and then a second draw picks the
            // index.
            String[] commonRooms = {
                    "pumpkinpatchchunk2",
                    "pumpkinpatchchunk3",
                    "pumpkinpatchchunk4",
                    "pumpkinpatchchunk5"
            };

            id = new ResourceLocation(
                    "do_not_join",
                    commonRooms[random.m_188503_(commonRooms.length)]
            );
        }

        StructureTemplate template =
                level.m_6018_().m_215082_().m_230407_(id).orElse(null);

        if (template == null) {
            System.out.println("[PumpkinPatch] Missing " + id);
            return false;
        }

        // The chunk's m_45604_ and m_45605_ values give x and z, with the floor fixed at y 0.
        BlockPos pos = new BlockPos(chunk.m_45604_(), 0, chunk.m_45605_());

        template.m_230328_(
                level,
                pos,
                pos,
                new StructurePlaceSettings(),
                random,
                2
        );

        return true;
    }
}
