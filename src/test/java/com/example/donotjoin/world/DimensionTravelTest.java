package com.example.donotjoin.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.block.DimensionPortalBlock;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** D2, D5: portal blocks take the player to their dimension and back; the Christ House bloodlust hunt. */
class DimensionTravelTest extends GameHarness {
    private static final BlockPos START_AT = new BlockPos(3, 200, 3);

    /** Steps into a portal block at the player's feet for one tick. */
    private void enter(Block portal) {
        ServerPlayer player = player();
        BlockPos at = player.m_20183_();
        ServerLevel from = player.m_284548_();
        from.m_7731_(at, portal.m_49966_(), 3);
        game.tick();
        from.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
    }

    private ServerLevel markStart(ResourceKey<Level> key) {
        ServerLevel level = game.server.m_129880_(key);
        level.m_7731_(START_AT, ModBlocks.START.get().m_49966_(), 3);
        return level;
    }

    @Test
    void eachPortalTakesThePlayerToItsDimensionAtTheStartMarkerAndBack() {
        int portals = 0;
        for (RegistryObject<Block> entry : ModBlocks.BLOCKS.getEntries()) {
            if (!(entry.get() instanceof DimensionPortalBlock portal)) {
                continue;
            }
            portals++;
            String id = entry.getId().m_135815_();
            if (id.equals("portal_block") || id.equals("original_portal")) {
                enter(portal); // the overworld is their destination: from there they lead to the respawn point
                assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
                continue;
            }
            ResourceKey<Level> destination = ModDimensionsByPortal.of(id);
            markStart(destination);
            enter(portal);
            assertEquals(destination, player().m_284548_().m_46472_(), id);
            assertEquals(START_AT.m_7494_(), player().m_20183_(), id);
            enter(portal);
            assertEquals(Level.f_46428_, player().m_284548_().m_46472_(), id + " back");
        }
        assertEquals(21, portals); // the 20 portal blocks and the original portal
    }

    /** The dimension each portal block names (by its registry path). */
    private static final class ModDimensionsByPortal {
        static ResourceKey<Level> of(String portal) {
            String name = portal.replace("_portal", "");
            switch (name) {
                case "copy": return ModDimensions.THE_COPY;
                case "sewers": return ModDimensions.THE_SEWERS;
                case "shack": return ModDimensions.THE_SHACK;
                default:
                    return ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_,
                            new net.minecraft.resources.ResourceLocation("do_not_join", name));
            }
        }
    }

    /**
     * Without a START block each destination lands by its own rule; one portal per rule shape. Left out: the fixed
     * points (FLESH_DREAMS, PATTERNS, ENDLESS_MINE have no portal), THE_COPY's grass marker (same search as
     * FAMILY_HOUSE's) and FORMER_GRASSLANDS (the surface form of THE_SEWERS' rule).
     */
    @Test
    void withoutAStartBlockEachRuleShapeGivesItsOwnLandingOrCancelsTheTrip() {
        record Trip(Block portal, ResourceKey<Level> dim, BlockPos[] floors, Block floor, BlockPos landing) {}
        Block stone = Blocks.f_50069_;
        Trip[] trips = {
            // feet on a template marker: blank templates hold no OAK_PLANKS, so the trip is cancelled
            new Trip(ModBlocks.FAMILY_HOUSE_PORTAL.get(), ModDimensions.FAMILY_HOUSE, new BlockPos[0], stone, null),
            new Trip(ModBlocks.FAMILY_HOUSE_PORTAL.get(), ModDimensions.FAMILY_HOUSE,
                    new BlockPos[] {new BlockPos(20, 1, 16)}, Blocks.f_50705_, new BlockPos(20, 2, 16)),
            // fixed y=2 from ring 32: the floor at the centre is never chosen
            new Trip(ModBlocks.BASEMENT_PORTAL.get(), ModDimensions.BASEMENT,
                    new BlockPos[] {new BlockPos(0, 1, 0), new BlockPos(40, 1, 0)}, stone, new BlockPos(40, 2, 0)),
            // fixed y=9 from ring 64: a floor with a portal within 48 is passed over
            new Trip(ModBlocks.SEWERS_PORTAL.get(), ModDimensions.THE_SEWERS,
                    new BlockPos[] {new BlockPos(80, 8, 16), new BlockPos(16, 8, 116)}, stone, new BlockPos(16, 9, 116)),
            // surface search from the top: a floor above the ground (top y=63) wins
            new Trip(ModBlocks.CITY_PORTAL.get(), ModDimensions.CITY,
                    new BlockPos[] {new BlockPos(0, 80, 0)}, stone, new BlockPos(0, 81, 0)),
            // water surface (water up to y=61), kept there rather than moved onto ground
            new Trip(ModBlocks.CORAL_DEPTHS_PORTAL.get(), ModDimensions.CORAL_DEPTHS, new BlockPos[0], stone,
                    new BlockPos(0, 62, 0)),
        };
        for (Trip trip : trips) {
            ServerLevel level = game.server.m_129880_(trip.dim());
            for (BlockPos floor : trip.floors()) {
                level.m_7731_(floor, trip.floor().m_49966_(), 3);
            }
            if (trip.dim() == ModDimensions.THE_SEWERS) {
                level.m_7731_(new BlockPos(80, 9, 40), trip.portal().m_49966_(), 3);
            }
            BlockPos before = player().m_20183_();
            enter(trip.portal());
            String name = trip.dim().m_135782_().m_135815_();
            if (trip.landing() == null) {
                assertEquals(Level.f_46428_, player().m_284548_().m_46472_(), name);
                assertEquals(before, player().m_20183_(), name);
                continue;
            }
            assertEquals(trip.dim(), player().m_284548_().m_46472_(), name);
            assertEquals(trip.landing(), player().m_20183_(), name);
            enter(trip.portal());
            assertEquals(Level.f_46428_, player().m_284548_().m_46472_(), name + " back");
        }
    }

    /** Turbulent's chunk (0, 0) levels its building's ground at y 75 out to x 43, over chunks (1, 0) and (2, 0). */
    @Test
    void startBlocksPlacedBeforeTheChunksNearThemAreGeneratedStay() {
        ServerLevel turbulent = game.server.m_129880_(ModDimensions.TURBULENT);
        BlockPos inChunk2 = new BlockPos(36, 75, 10);
        BlockPos inChunk1 = new BlockPos(28, 75, 10);
        turbulent.m_7731_(inChunk2, ModBlocks.START.get().m_49966_(), 3);
        turbulent.m_7731_(inChunk1, ModBlocks.START.get().m_49966_(), 3);
        enter(ModBlocks.TURBULENT_PORTAL.get());
        assertEquals(inChunk1.m_7494_(), player().m_20183_());
        assertEquals(ModBlocks.START.get(), turbulent.m_8055_(inChunk2).m_60734_());
    }

    @Test
    void christHouseArrivalAsksForFiveBloodlustsAndTheFifthReturnsThePlayer() {
        markStart(ModDimensions.CHRIST_HOUSE);
        enter(ModBlocks.CHRIST_HOUSE_PORTAL.get());
        assertRecorded("title", "Find 5 Bloodlusts");
        assertRecorded("sound", "do_not_join:piano_sweep");
        ServerPlayer player = player();
        ServerLevel house = player.m_284548_();
        for (int i = 1; i <= 5; i++) {
            BlockPos pos = new BlockPos(10 + i, 201, 10);
            house.m_7731_(pos, ModBlocks.BLOODLUST.get().m_49966_(), 3);
            if (i == 5) {
                player.f_8941_.breakBlock(pos); // breaking counts as finding
            } else {
                player.f_8941_.useBlock(pos);
                assertEquals(Blocks.f_50016_, house.m_8055_(pos).m_60734_());
            }
            assertRecorded("actionbar", "Bloodlust found: " + i + "/5");
        }
        game.tick(99);
        assertEquals(ModDimensions.CHRIST_HOUSE, player.m_284548_().m_46472_());
        game.tick(2);
        assertEquals(Level.f_46428_, player.m_284548_().m_46472_());
        assertEquals(0, player.getPersistentData().m_128451_("DoNotJoinBloodlustFound"));
    }

    @Test
    void bloodlustOutsideChristHouseCountsNothing() {
        ServerPlayer player = player();
        BlockPos pos = player.m_20183_().m_7918_(2, 0, 0);
        player.m_284548_().m_7731_(pos, ModBlocks.BLOODLUST.get().m_49966_(), 3);
        player.f_8941_.useBlock(pos);
        player.f_8941_.breakBlock(pos);
        assertEquals(0, recorded("actionbar", "Bloodlust").size());
    }
}
