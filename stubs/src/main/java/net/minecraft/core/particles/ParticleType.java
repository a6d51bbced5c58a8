// Stand-in for the host's ParticleType.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of particle. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private String id;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    /** Stand-in plumbing for the vanilla table in ParticleTypes: names the type. */
    ParticleType<T> named(String name) {
        this.id = name;
        return this;
    }

    /** Stand-in plumbing: "namespace:path" of the type (vanilla names, else the Forge registry name). */
    public String id() {
        if (this.id == null) {
            ResourceLocation key = ForgeRegistries.<ParticleType<?>>registry("particle_type").getKey(this);
            if (key != null) this.id = key.toString();
        }
        return this.id != null ? this.id : getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return id();
    }
}
