// Stand-in for the host's FluidTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /**
     * Water only; the game adds lava.
     */
    public static final TagKey<Fluid> f_13131_ = new TagKey<>("minecraft:fluid", new ResourceLocation("minecraft", "water"));

    private FluidTags() {
    }
}
