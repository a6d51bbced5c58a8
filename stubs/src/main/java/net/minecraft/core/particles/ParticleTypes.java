// Stand-in for the host's ParticleTypes.
package net.minecraft.core.particles;

/** The vanilla particle types the mod names. */
public final class ParticleTypes {
    /** LARGE_SMOKE. */
    public static final SimpleParticleType f_123755_ = simple("minecraft:large_smoke");
    /** SNOWFLAKE. */
    public static final SimpleParticleType f_175821_ = simple("minecraft:snowflake");
    /** DUST (the type of DustParticleOptions). */
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<DustParticleOptions>(false) {
    }.named("minecraft:dust");

    private ParticleTypes() {
    }

    private static SimpleParticleType simple(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        type.named(name);
        return type;
    }
}
