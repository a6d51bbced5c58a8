/*
 * Checks the blocks drawn by their own renderers, and the original portal. Placing each rendered
 * block must create its block entity, and the next frame must draw exactly one overlay line naming
 * that block state, its position and the render type. The portal test sends the player to
 * Tolerance and sets an original portal at their feet; one tick later they stand in the overworld.
 */
package com.example.donotjoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.client.RedGasRenderTypes;
import com.example.donotjoin.registry.ModBlockEntities;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import standin.Recorder;

/** D8: the laundry machine and the shader blocks with their block entities and renderers; the original portal. */
class ShaderBlocksTest extends GameHarness {
    @Test
    void eachRenderedBlockCarriesItsBlockEntityDrawnByItsRendererInTheFrame() {
        // The third column must match the render type that is printed at the end of the overlay
        // line, so it has to be the same object the renderer uses.
        Object[][] rows = { // block, its block entity type, the render type its renderer draws with
                {ModBlocks.LAUNDRY_MACHINE.get(), ModBlockEntities.LAUNDRY_MACHINE.get(), RenderType.m_110457_()},
                {ModBlocks.RED_GAS_BLOCK.get(), ModBlockEntities.RED_GAS_BLOCK.get(), RedGasRenderTypes.RED_GAS},
                {ModBlocks.VOID_STATIC_BLOCK.get(), ModBlockEntities.VOID_STATIC_BLOCK.get(), RedGasRenderTypes.VOID_STATIC},
                {ModBlocks.WATCHING_DEPTH_BLOCK.get(), ModBlockEntities.WATCHING_DEPTH_BLOCK.get(), RedGasRenderTypes.WATCHING_DEPTH},
        };
        ServerLevel level = player().m_284548_();
        // Every row reuses this one spot, and each placement replaces the previous row's block.
        BlockPos pos = player().m_20183_().m_7918_(2, 0, 0);
        for (Object[] row : rows) {
            Block block = (Block) row[0];
            level.m_7731_(pos, block.m_49966_(), 3);
            assertSame(row[1], level.m_7702_(pos).getType(), block.toString());
            // Clearing before the tick leaves only this frame's lines, so the exact list below
            // holds this block's entry and nothing from the previous row.
            Recorder.clear();
            game.tick();
            assertEquals(List.of("[overlay] block entity " + level.m_8055_(pos) + " at " + pos.m_123341_() + " "
                    + pos.m_123342_() + " " + pos.m_123343_() + " drawn with " + row[2]), recorded("overlay", "block entity"));
        }
    }

    @Test
    void originalPortalLeadsBackToTheOverworldFromAnotherDimension() {
        player().m_8999_(game.server.m_129880_(ModDimensions.TOLERANCE), 0.5, 90, 0.5, 0, 0);
        BlockPos feet = player().m_20183_();
        player().m_284548_().m_7731_(feet, ModBlocks.ORIGINAL_PORTAL.get().m_49966_(), 3);
        game.tick();
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
    }
}
