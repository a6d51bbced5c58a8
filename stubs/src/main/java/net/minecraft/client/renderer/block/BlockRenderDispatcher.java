// Stand-in for the host's BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** getBlockModel(BlockState) */
    public BakedModel m_110910_(BlockState state) {
        // Unlike Minecraft, which returns the state's baked model, this makes a new empty model on
        // every call.
        return new BakedModel() { };
    }

    /** getModelRenderer() */
    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }
}
