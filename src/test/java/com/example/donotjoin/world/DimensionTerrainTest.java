/*
 * Checks that the 29 mod dimensions exist and that generating chunk (0, 0) of each gives the
 * expected result. Every row of the DIMENSIONS table gives a level key, the simple class name of
 * its generator (or null) and the result to expect. That result is either a block at a position or
 * a template placement recorded under "structure". Two further tests check the snow foundation
 * under the Turbulent building and the magma under the Coral Depths water.
 */
package com.example.donotjoin.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModDimensions;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Recorder;

/** D1: each of the 29 dimensions is a level whose generator (and feature) builds chunk (0, 0). */
class DimensionTerrainTest extends GameHarness {
    /** key, the mod's generator class, what chunk (0, 0) shows: "@x y z=block" or a placed template line. */
    private static final Object[][] DIMENSIONS = {
            {ModDimensions.THE_COPY, null, "@0 63 0=minecraft:grass_block"},
            {ModDimensions.BINARY, "BinaryChunkGenerator", "binaryexitchunk at 0 0 0"},
            {ModDimensions.HELL_BRIDGES, "HellBridgesChunkGenerator", "hellbridgesmainchunk at 0 0 0"},
            {ModDimensions.FLESH_DREAMS, "FleshDreamsChunkGenerator", "fleshdreamschunk at 0 0 0"},
            {ModDimensions.CORAL_DEPTHS, null, "@0 61 0=minecraft:water"},
            {ModDimensions.ENDLESS_MINE, null, "@0 40 0=minecraft:stone"},
            {ModDimensions.PATTERNS, "PatternsChunkGenerator", "patternschunkhellbridgesentrance at 0 100 0"},
            {ModDimensions.PARADISE, "ParadiseChunkGenerator", "@0 71 0=do_not_join:pink_sand"},
            {ModDimensions.MEGALOPHOBIA, "MegalophobiaChunkGenerator", "megalophobiaexitchunk at 0 64 0"},
            {ModDimensions.CITY, "CityChunkGenerator", "citychunkexit at 0 64 0"},
            {ModDimensions.SANDBOX, "SandboxChunkGenerator", "sandboxcityportalexitchunk at 0 0 0"},
            {ModDimensions.MINECRAFT_2009, "Minecraft2009ChunkGenerator", "@0 0 0=minecraft:bedrock"},
            {ModDimensions.WORLD_OF_HELL, "WorldOfHellChunkGenerator", "worldofhellchunk at 0 60 0"},
            {ModDimensions.FAMILY_HOUSE, "FamilyHouseChunkGenerator", "familyhousechunk1 at 0 0 0"},
            {ModDimensions.ENTAMAPHOBIA, "EntamaphobiaChunkGenerator", "entamaphobiachristhouseentrancechunk at 0 0 0"},
            {ModDimensions.BASEMENT, "BasementChunkGenerator", "basementexitchunk at 0 0 0"},
            {ModDimensions.THE_SEWERS, "SewersChunkGenerator", "sewerschunk2 at 0 0 0"},
            {ModDimensions.PRISON, "PrisonChunkGenerator", "prisonchunk4 at 0 0 0"},
            {ModDimensions.CLAUSTROPHOBIA, "ClaustrophobiaChunkGenerator", "claustrophobiaexitchunk at 0 0 0"},
            {ModDimensions.CHRIST_HOUSE, "ChristHouseChunkGenerator", "christhousechunk1 at 0 0 0"},
            {ModDimensions.PUMPKIN_PATCH, "PumpkinPatchChunkGenerator", "pumpkinpatchchunk5 at 0 0 0"},
            {ModDimensions.FORMER_GRASSLANDS, "FormerGrasslandsChunkGenerator", "formergrasslandsexitchunk at 0 64 0"},
            {ModDimensions.FACILITY, "TheFacilityChunkGenerator", "thefacilityentrancechunk at 0 64 0"},
            {ModDimensions.GRASSLANDS, "GrasslandsChunkGenerator", "grasslandsentrance at 0 67 0"},
            {ModDimensions.THE_DARKNESS, "DarknessChunkGenerator", "darknesschunk at 0 64 0"},
            {ModDimensions.TOLERANCE, "ToleranceChunkGenerator", "turbulententrance at 0 79 0"},
            {ModDimensions.TURBULENT, "TurbulentChunkGenerator", "turbulentbuilding4 at 10 76 3"},
            {ModDimensions.PARTY_PALACE, "PartyPalaceChunkGenerator", "partypalaceexitchunk at 0 0 0"},
            {ModDimensions.THE_SHACK, "TheShackChunkGenerator", "theshackexitchunk at 0 0 0"},
    };

    @Test
    @SuppressWarnings("unchecked")
    void eachDimensionGeneratesItsTerrainAndTemplates() {
        // The table and the class comment both claim 29 dimensions, so adding one means updating
        // both.
        assertEquals(29, DIMENSIONS.length);
        for (Object[] row : DIMENSIONS) {
            ResourceKey<Level> key = (ResourceKey<Level>) row[0];
            ServerLevel level = game.server.m_129880_(key);
            assertNotNull(level, key.toString());
            if (row[1] != null) { // null: a vanilla generator type, the host's own
                // Only the simple class name is compared, so a generator class with the same name
                // in another package would also pass.
                assertEquals(row[1], level.generator().getClass().getSimpleName(), key.toString());
            }
            // The recorder is cleared so that a template line from an earlier row cannot satisfy
            // this row's check.
            Recorder.clear();
            level.m_6325_(0, 0);
            String expect = (String) row[2];
            if (expect.startsWith("@")) {
                // For "@0 63 0=minecraft:grass_block", the '@' is dropped and the split on a space
                // or '=' gives ["0", "63", "0", "minecraft:grass_block"], that is, the position
                // (0, 63, 0) and the expected block.
                String[] at = expect.substring(1).split("[ =]");
                BlockPos pos = new BlockPos(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2]));
                // The test relies on the text of the block state being exactly the block id
                // written in the row.
                assertEquals(at[3], level.m_8055_(pos).toString(), key + " at " + pos);
            } else {
                // The mod namespace is prefixed here, so "binaryexitchunk at 0 0 0" must appear as
                // "do_not_join:binaryexitchunk at 0 0 0".
                assertRecorded("structure", "do_not_join:" + expect);
            }
        }
    }

    @Test
    void theTurbulentBuildingStandsOnAWholeFoundation() {
        ServerLevel level = game.server.m_129880_(ModDimensions.TURBULENT);
        level.m_6325_(0, 0);
        // For "[structure] do_not_join:turbulentbuilding4 at 10 76 3", the split gives "", the id,
        // "10", "76" and "3". Indexes 1 to 4 are therefore the id and x, y, z. get(0) fails if no
        // such line was recorded.
        String[] placed = recorded("structure", "turbulentbuilding").get(0).split("\\[structure\\] | at | ");
        // The building's size comes from the template found under the recorded id, and orElseThrow
        // fails the test if none is found.
        Vec3i size = level.m_215082_().m_230407_(new ResourceLocation(placed[1])).orElseThrow().m_163801_();
        // The foundation is checked one block below the placement, so y 76 gives floorY 75.
        int x0 = Integer.parseInt(placed[2]), floorY = Integer.parseInt(placed[3]) - 1, z0 = Integer.parseInt(placed[4]);
        List<BlockPos> bare = new ArrayList<>(); // the floor and its 2-block padding are snow
        // The scan covers the building's footprint plus 2 blocks on each side: with x0 10 and a
        // width of w, x runs from 8 to w + 11.
        for (int x = x0 - 2; x < x0 + size.m_123341_() + 2; x++) {
            for (int z = z0 - 2; z < z0 + size.m_123343_() + 2; z++) {
                BlockPos pos = new BlockPos(x, floorY, z);
                if (!level.m_8055_(pos).toString().equals("minecraft:snow_block")) bare.add(pos);
            }
        }
        // The message gives the number of non-snow blocks and the first one found, so that a gap
        // can be traced.
        assertTrue(bare.isEmpty(), bare.size() + " bare, from " + (bare.isEmpty() ? "" : bare.get(0)));
    }

    @Test
    void coralDepthsBiomeLaysMagmaUnderItsWater() {
        ServerLevel level = game.server.m_129880_(ModDimensions.CORAL_DEPTHS);
        int magma = 0;
        // The scan covers x and z from -16 to 31, which is 48 by 48 columns across chunks -1 to 1
        // on each axis. Only layer y -29 is checked.
        for (int x = -16; x < 32; x++) {
            for (int z = -16; z < 32; z++) {
                magma += level.m_8055_(new BlockPos(x, -29, z)).toString().equals("minecraft:magma_block") ? 1 : 0;
            }
        }
        // One magma block anywhere in the scanned layer is enough to pass.
        assertTrue(magma > 0);
    }
}
