// Stand-in for the host's DustParticleOptions.
package net.minecraft.core.particles;

import java.util.Locale;
import org.joml.Vector3f;

/** Coloured dust: an RGB colour (0..1 each) and a size. */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(scale, 4.0F));
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }

    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", m_6012_().id(), this.color.x(), this.color.y(), this.color.z(), this.scale);
    }

    /**
     * Unlike the game's class, which keeps Object's toString, this stub returns the writeToString
     * text.
     */
    @Override
    public String toString() {
        return m_5942_();
    }
}
