// Stand-in for the host's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

/** A fluid kind (empty, water, lava); see Fluids. */
public class Fluid {
    private final String name;
    private final TagKey<Fluid> tag;
    private final FluidState defaultState;

    Fluid(String name, TagKey<Fluid> tag) {
        this.name = name;
        this.tag = tag;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    /**
     * Only one tag per fluid here, while a game fluid can carry many.
     */
    boolean isTagged(TagKey<Fluid> key) {
        return tag != null && tag == key;
    }

    @Override
    public String toString() {
        return name;
    }

    static TagKey<Fluid> water() {
        return FluidTags.f_13131_;
    }
}
