// Stand-in for the host's ClipContext.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray for BlockGetter#m_45547_ (clip). */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final ClipContext.Fluid fluid;
    private final Entity entity;

    /**
     * The block mode is dropped, unlike Minecraft, which keeps it to choose the shape a ray meets.
     */
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public ClipContext.Fluid getFluid() {
        return fluid;
    }

    public Entity getEntity() {
        return entity;
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER
    }
}
