// Stand-in for the host's ParticleProvider.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/** Makes the client particles of one particle type (the stand-in draws none; it notes which provider a type has). */
public interface ParticleProvider<T extends ParticleOptions> {
}
