package com.example.donotjoin.client.render;

import com.example.donotjoin.block.RedGasBlockEntity;
import com.example.donotjoin.client.RedGasRenderTypes;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * The red gas cube: the shared shader cube drawn with RedGasRenderTypes.RED_GAS.
 */
public class RedGasBlockEntityRenderer extends ShaderCubeBlockEntityRenderer<RedGasBlockEntity> {
    public RedGasBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context, RedGasRenderTypes.RED_GAS);
    }
}
