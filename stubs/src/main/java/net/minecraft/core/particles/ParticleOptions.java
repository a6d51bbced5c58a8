// Stand-in for the host's ParticleOptions.
package net.minecraft.core.particles;

/** One particle to show: its type and settings. toString() gives the particle's text form, e.g. "minecraft:snowflake". */
public interface ParticleOptions {
    /** getType(). */
    ParticleType<?> m_6012_();

    /** writeToString(). */
    String m_5942_();
}
