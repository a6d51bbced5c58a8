// Stand-in for the host's ItemBlockRenderTypes.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private ItemBlockRenderTypes() {
    }

    /**
     * Does nothing here, while vanilla stores the block's render type for chunk rendering.
     */
    public static void setRenderLayer(Block block, RenderType type) {
    }
}
