/*
 * Builds a prison out of rooms that each cover a 2x2 block of chunks. Only the even-coordinate
 * chunk of each group does any work. That chunk finds its room index, seeds a random from the room
 * index alone, and chooses a template from a float roll: cafeteria (rarely replaced by the exit),
 * cells, or one of five plain rooms. It then places the template at the room's corner at y 0. The
 * same random goes on to drive the template placement.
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

public class PrisonFeature extends Feature<NoneFeatureConfiguration> {

    public PrisonFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {

        WorldGenLevel level = ctx.m_159774_();
        ChunkPos chunk = new ChunkPos(ctx.m_159777_());

        // Each room spans 2x2 chunks; only the chunk with even coordinates places it.
        if ((chunk.f_45578_ & 1) != 0 || (chunk.f_45579_ & 1) != 0) {
            return false;
        }

        // Since only even chunks get here, floorDiv is exact. Chunk (-2, 4) gives room (-1, 2).
        int roomX = Math.floorDiv(chunk.f_45578_, 2);
        int roomZ = Math.floorDiv(chunk.f_45579_, 2);

        // The seed uses room coordinates only, not the world seed, so a room's layout is the same
        // in every world.
        long seed =
                (long) roomX * 341_873_128_712L
                        ^ (long) roomZ * 132_897_987_541L;

        RandomSource random = RandomSource.m_216335_(seed);

        // A roll below 0.05f selects the cafeteria. A roll from 0.05f up to 0.25f selects cells.
        // Anything else picks one of the plain rooms.
        float roll = random.m_188501_();

        ResourceLocation id;

        if (roll < 0.05f) {
            id = new ResourceLocation("do_not_join", "prisoncafeteriachunk");
            // A second draw below 0.045f swaps the cafeteria for the exit, so the exit can only
            // appear where a cafeteria would otherwise be.
            if (random.m_188501_() < 0.045f) {
                id = new ResourceLocation("do_not_join", "prisonchunkexit");
            }
        } else if (roll < 0.25f) {
            id = new ResourceLocation("do_not_join", "prisonchunkcells");
        } else {
            String[] rooms = {
                    "prisonchunk",
                    "prisonchunk2",
                    "prisonchunk3",
                    "prisonchunk4",
                    "prisonchunk5"
            };

            id = new ResourceLocation(
                    "do_not_join",
                    rooms[random.m_188503_(rooms.length)]
            );
        }

        StructureTemplate template =
                level.m_6018_().m_215082_().m_230407_(id).orElse(null);

        if (template == null) {
            System.out.println("[Prison] Missing " + id);
            return false;
        }

        // Room index times 32 equals the even chunk's corner block, because each room spans two
        // 16-block chunks. Room (-1, 2) gives (-32, 0, 64).
        BlockPos pos = new BlockPos(roomX * 32, 0, roomZ * 32);

        // Passing the same random means placement continues the sequence that chose the room, so
        // changing the number of draws above changes the placement too.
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
