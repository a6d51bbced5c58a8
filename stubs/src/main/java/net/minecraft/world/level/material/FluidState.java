// Stand-in for the host's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    /**
     * One state per fluid, lacking the game's falling and level properties.
     */
    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }

    public boolean isEmpty() {
        return m_76178_();
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid.isTagged(tag);
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
