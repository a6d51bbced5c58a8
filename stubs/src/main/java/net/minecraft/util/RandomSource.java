// Stand-in for the host's RandomSource.
package net.minecraft.util;

import java.util.Random;

/** A random source; create(seed) gives the same numbers as java.util.Random with that seed. */
public interface RandomSource {
    /** create(): seeded from the clock. */
    static RandomSource m_216327_() {
        return new JavaRandom(new Random().nextLong());
    }

    /** create(long). */
    static RandomSource m_216335_(long seed) {
        return new JavaRandom(seed);
    }

    /** nextInt(int bound). */
    int m_188503_(int bound);

    /** nextBoolean. */
    boolean m_188499_();

    /** nextFloat. */
    float m_188501_();

    /** nextDouble. */
    double m_188500_();

    /** nextGaussian. */
    double m_188583_();

    default int nextInt(int bound) {
        return m_188503_(bound);
    }

    default boolean nextBoolean() {
        return m_188499_();
    }

    default float nextFloat() {
        return m_188501_();
    }

    default double nextDouble() {
        return m_188500_();
    }

    /** The one implementation: java.util.Random underneath, the same algorithm as the host's legacy source. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public int m_188503_(int bound) {
            if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
            return this.random.nextInt(bound);
        }

        @Override
        public boolean m_188499_() {
            return this.random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return this.random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return this.random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return this.random.nextGaussian();
        }
    }
}
