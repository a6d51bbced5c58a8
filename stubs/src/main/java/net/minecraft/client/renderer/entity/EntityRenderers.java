// Stand-in for the host's EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private EntityRenderers() {
    }

    /** register(EntityType, EntityRendererProvider) */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Stand-in plumbing (vanilla createEntityRenderers): builds one renderer per registered type. */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        RENDERERS.clear();
        for (Map.Entry<EntityType<?>, EntityRendererProvider<?>> entry : PROVIDERS.entrySet()) {
            try {
                RENDERERS.put(entry.getKey(), entry.getValue().m_174009_(context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create renderer for " + entry.getKey(), e);
            }
        }
        return new LinkedHashMap<>(RENDERERS);
    }

    /** Stand-in plumbing: the renderer built for the entity's type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<? super T> rendererFor(T entity) {
        return (EntityRenderer<? super T>) RENDERERS.get(entity.entityType());
    }

    /** Stand-in plumbing: whether a renderer provider is registered for the type. */
    public static boolean isRegistered(EntityType<?> type) {
        return PROVIDERS.containsKey(type);
    }
}
