// Stand-in for the host's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

/** A registry of one kind of game object, keyed by ResourceLocation. */
public interface IForgeRegistry<V> extends Iterable<V> {
    /** The registry's own name, e.g. "block" or "worldgen/chunk_generator" (vanilla names, no namespace). */
    String getName();

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    void register(ResourceLocation key, V value);
}
