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
 * Shared shape of the template features written after ChristHouse, Claustrophobia, Prison and
 * FormerGrasslands. The dimension is cut into cells of cellChunks x cellChunks chunks; the chunk
 * at a cell's north-west corner places one template there and every other chunk does nothing. The
 * template and its placement draw on a random seeded from m_7328_ and the cell alone, so a cell
 * generates the same way each time.
 */
public abstract class CellTemplateFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Anchor meaning the origin's own Y, which the terrain generators set one block above their
     * ground.
     */
    protected static final int SURFACE = Integer.MIN_VALUE;

    private final int cellChunks;
    private final int anchorY;

    protected CellTemplateFeature(Codec<NoneFeatureConfiguration> codec, int cellChunks, int anchorY) {
        super(codec);
        this.cellChunks = cellChunks;
        this.anchorY = anchorY;
    }

    /**
     * The template path of cell (cellX, cellZ) in the do_not_join namespace, or null for none.
     * Draws taken here come before placement's own.
     */
    protected abstract String template(int cellX, int cellZ, RandomSource random);

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos origin = context.m_159777_();
        ChunkPos chunkPos = new ChunkPos(origin);

        // floorMod keeps negative chunks on the grid: chunk -2 starts a 2-chunk cell, -1 does not.
        if (Math.floorMod(chunkPos.f_45578_, cellChunks) != 0
                || Math.floorMod(chunkPos.f_45579_, cellChunks) != 0) {
            return true;
        }

        int cellX = Math.floorDiv(chunkPos.f_45578_, cellChunks);
        int cellZ = Math.floorDiv(chunkPos.f_45579_, cellChunks);
        RandomSource random = RandomSource.m_216335_(
                level.m_7328_() + cellX * 341873128712L + cellZ * 132897987541L
        );

        String structureName = template(cellX, cellZ, random);
        if (structureName == null) {
            return true;
        }

        ResourceLocation id = new ResourceLocation("do_not_join", structureName);
        StructureTemplate template = level.m_6018_().m_215082_().m_230407_(id).orElse(null);

        if (template == null) {
            System.out.println("[DoNotJoin] Missing structure: " + id);
            return false;
        }

        BlockPos placePos = new BlockPos(
                chunkPos.m_45604_(),
                anchorY == SURFACE ? origin.m_123342_() : anchorY,
                chunkPos.m_45605_()
        );

        template.m_230328_(level, placePos, placePos, new StructurePlaceSettings(), random, 2);
        return true;
    }
}
