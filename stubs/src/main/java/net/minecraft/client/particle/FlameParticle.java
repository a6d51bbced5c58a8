// Stand-in for the host's FlameParticle.
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

/** The flame particle; only its provider is used. */
public class FlameParticle {
    private FlameParticle() {
    }

    /** Provider(SpriteSet): flames drawn with the type's sprites. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        @Override
        public String toString() {
            return "flame " + sprite;
        }
    }
}
