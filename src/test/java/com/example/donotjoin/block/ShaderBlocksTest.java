package com.example.donotjoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.client.RedGasRenderTypes;
import com.example.donotjoin.registry.ModBlockEntities;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.Test;

/** D8: the laundry machine and the shader blocks with their block entities and renderers; the original portal. */
class ShaderBlocksTest extends GameHarness {
    @Test
    void eachRenderedBlockCarriesItsBlockEntityDrawnByItsRenderer() {
        Object[][] rows = { // block, its block entity type, the render type its renderer asks for
                {ModBlocks.LAUNDRY_MACHINE.get(), ModBlockEntities.LAUNDRY_MACHINE.get(), RenderType.m_110457_()},
                {ModBlocks.RED_GAS_BLOCK.get(), ModBlockEntities.RED_GAS_BLOCK.get(), RedGasRenderTypes.RED_GAS},
                {ModBlocks.VOID_STATIC_BLOCK.get(), ModBlockEntities.VOID_STATIC_BLOCK.get(), RedGasRenderTypes.VOID_STATIC},
                {ModBlocks.WATCHING_DEPTH_BLOCK.get(), ModBlockEntities.WATCHING_DEPTH_BLOCK.get(), RedGasRenderTypes.WATCHING_DEPTH},
        };
        ServerLevel level = player().m_284548_();
        BlockPos pos = player().m_20183_().m_7918_(2, 0, 0);
        for (Object[] row : rows) {
            Block block = (Block) row[0];
            level.m_7731_(pos, block.m_49966_(), 3);
            BlockEntity entity = level.m_7702_(pos);
            assertNotNull(entity, block.toString());
            assertSame(row[1], entity.getType(), block.toString());

            BlockEntityRenderer<BlockEntity> renderer = BlockEntityRenderers.rendererFor((BlockEntityType<?>) row[1]);
            assertNotNull(renderer, block + " renderer");
            List<RenderType> asked = new ArrayList<>();
            renderer.m_6922_(entity, 0.0F, new PoseStack(), type -> {
                asked.add(type);
                return MultiBufferSource.DISCARDING.m_6299_(type);
            }, 0xF000F0, 0);
            assertEquals(List.of(row[2]), asked, block.toString());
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
