/*
 * Redraws the laundry machine's block model every frame with a small horizontal offset taken from
 * game time plus partial tick. A push and pop bracket the draw so the shift reaches only this
 * machine.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.block.LaundryMachineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the laundry machine's own block model, shaking slightly as a running machine does. The
 * shake follows the level's game time, so every machine shakes in step.
 */
public class LaundryMachineBlockEntityRenderer implements BlockEntityRenderer<LaundryMachineBlockEntity> {

    public LaundryMachineBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(LaundryMachineBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = blockEntity.m_58904_();
        // Without a level there is no game time to read, so the draw is skipped.
        if (level == null) {
            return;
        }

        BlockState state = blockEntity.m_58900_();
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        // Adding partialTick fills in between ticks, so the motion is smooth instead of jumping
        // once per tick.
        float time = level.m_46467_() + partialTick;

        // Popped at the end; without the pair the offset would move everything drawn after this
        // machine. The x and z rates, 2.3 and 1.7, differ, so the path is not a straight line.
        poseStack.m_85836_();
        // At most 1/100 of a block to each side.
        poseStack.m_252880_(Mth.m_14031_(time * 2.3F) * 0.01F, 0.0F, Mth.m_14089_(time * 1.7F) * 0.01F);
        // Random model variation is seeded from the state at this position, so it stays the same
        // from frame to frame.
        dispatcher.m_110937_()
                .m_234379_(
                        level,
                        dispatcher.m_110910_(state),
                        state,
                        blockEntity.m_58899_(),
                        poseStack,
                        buffer.m_6299_(RenderType.m_110457_()),
                        false,
                        RandomSource.m_216327_(),
                        state.m_60726_(blockEntity.m_58899_()),
                        packedOverlay);
        poseStack.m_85849_();
    }
}
