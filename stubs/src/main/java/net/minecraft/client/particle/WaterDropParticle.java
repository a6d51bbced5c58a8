// Stand-in for the host's WaterDropParticle.
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

/** The rain-drop particle; only its provider is used. */
public class WaterDropParticle {
    private WaterDropParticle() {
    }

    /** Provider(SpriteSet): drops drawn with the type's sprites. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        @Override
        public String toString() {
            return "drop " + sprite;
        }
    }
}
