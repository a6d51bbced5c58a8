// Stand-in for the host's BlockEntityRenderers.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private BlockEntityRenderers() {
    }

    /** register(BlockEntityType, BlockEntityRendererProvider) */
    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Stand-in plumbing (vanilla createEntityRenderers): builds one renderer per registered type. */
    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> createRenderers(BlockEntityRendererProvider.Context context) {
        RENDERERS.clear();
        for (Map.Entry<BlockEntityType<?>, BlockEntityRendererProvider<?>> entry : PROVIDERS.entrySet()) {
            // A provider that throws passes its exception up unwrapped, unlike Minecraft, which
            // wraps it in an IllegalStateException naming the type.
            RENDERERS.put(entry.getKey(), entry.getValue().m_173570_(context));
        }
        return new LinkedHashMap<>(RENDERERS);
    }

    /** Stand-in plumbing: the renderer built for a block entity type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> rendererFor(BlockEntityType<?> type) {
        return (BlockEntityRenderer<T>) RENDERERS.get(type);
    }
}
