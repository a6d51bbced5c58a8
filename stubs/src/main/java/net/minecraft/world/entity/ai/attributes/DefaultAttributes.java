// Stand-in for the host's DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in plumbing: the attribute suppliers per entity type. standin.ModLoader hands liveMap() to
 * EntityAttributeCreationEvent, so the mod's event.put lands here; LivingEntity reads supplierFor(type).
 */
public final class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();

    private DefaultAttributes() {
    }

    /** The live map (writes go straight into the defaults). */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> liveMap() {
        return SUPPLIERS;
    }

    public static AttributeSupplier supplierFor(EntityType<?> type) {
        return type == null ? null : SUPPLIERS.get(type);
    }

    public static boolean has(EntityType<?> type) {
        return type != null && SUPPLIERS.containsKey(type);
    }
}
