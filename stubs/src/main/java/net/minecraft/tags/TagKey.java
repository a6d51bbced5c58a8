// Stand-in for the host's TagKey.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** A named tag of one registry (e.g. minecraft:block / minecraft:logs). Membership is answered by the tagged objects. */
public final class TagKey<T> {
    private final String registry;
    private final ResourceLocation location;

    TagKey(String registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry + " / " + location + "]";
    }
}
