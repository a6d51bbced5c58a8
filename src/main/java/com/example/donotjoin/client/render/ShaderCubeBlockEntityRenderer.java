/*
 * Draws the baked model of one fixed block state, for any block entity type, into a buffer of the
 * RenderType given at construction, so the same cube geometry can be drawn through different
 * render types. m_6922_ gets the model from the block render dispatcher. It then passes that model
 * to the dispatcher's model renderer with the block entity's level and position.
 */
package com.example.donotjoin.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ShaderCubeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {

    /**
     * Shared by every instance and every render type, so changing it changes the geometry drawn by
     * all of them.
     */
    private static final BlockState CUBE_STATE = Blocks.f_50058_.m_49966_();
    private final RenderType renderType;

    public ShaderCubeBlockEntityRenderer(BlockEntityRendererProvider.Context context, RenderType renderType) {
        this.renderType = renderType;
    }

    @Override
    public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, int packedOverlay) {
        Level level = blockEntity.m_58904_();
        // A block entity that is not yet in a level draws nothing.
        if (level == null) {
            return;
        }

        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        BakedModel model = dispatcher.m_110910_(CUBE_STATE);
        // Vertices go to the buffer for the constructor's renderType, not one chosen from
        // CUBE_STATE, and that is the only thing that separates instances of this class.
        VertexConsumer consumer = buffer.m_6299_(renderType);

        dispatcher.m_110937_()
                .m_234379_(
                        level,
                        model,
                        CUBE_STATE,
                        blockEntity.m_58899_(),
                        poseStack,
                        consumer,
                        false,
                        RandomSource.m_216327_(),
                        CUBE_STATE.m_60726_(blockEntity.m_58899_()),
                        packedOverlay);
    }

    @Override
    public boolean m_5932_(T blockEntity) {
        return true;
    }
}
