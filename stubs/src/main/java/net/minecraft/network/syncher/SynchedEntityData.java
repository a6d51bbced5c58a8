// Stand-in for the host's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** An entity's synched values: defined once with a default, then read and written (client and server share them). */
public class SynchedEntityData {
    /** Per entity class, the highest id defined so far (ids continue from the superclass, as vanilla). */
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId(Class, EntityDataSerializer) */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type,
                                                                   EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(type)) {
            id = ID_POOL.get(type) + 1;
        } else {
            int parent = -1;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_POOL.containsKey(c)) {
                    parent = ID_POOL.get(c);
                    break;
                }
            }
            id = parent + 1;
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        ID_POOL.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define(EntityDataAccessor, T) */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        }
        values.put(key.getId(), value);
    }

    /** get(EntityDataAccessor) */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Unknown data id " + key.getId() + " for " + entity);
        }
        return (T) values.get(key.getId());
    }

    /** set(EntityDataAccessor, T) */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Unknown data id " + key.getId() + " for " + entity);
        }
        // This stub only stores the value; Minecraft also marks it dirty and calls the entity's
        // onSyncedDataUpdated when the value changes.
        values.put(key.getId(), value);
    }
}
