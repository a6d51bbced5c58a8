// Stand-in for the host's BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** create(Context) */
    BlockEntityRenderer<T> m_173570_(Context context);

    class Context {
        /** Stand-in plumbing: a context with nothing the stand-in renderers need. */
        public Context() {
        }
    }
}
