// Stand-in for the host's LevelHeightAccessor.
package net.minecraft.world.level;

/** The vertical extent of a level or chunk. */
public interface LevelHeightAccessor {
    /** getHeight */
    int getHeight();

    /** getMinBuildHeight */
    int m_141937_();

    /** getMaxBuildHeight (exclusive) */
    default int m_151558_() {
        return m_141937_() + getHeight();
    }

    default int getMinBuildHeight() {
        return m_141937_();
    }

    default int getMaxBuildHeight() {
        return m_151558_();
    }
}
