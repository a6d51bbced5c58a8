// Stand-in for the host's TickableSoundInstance.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    /** isStopped() */
    boolean m_7801_();

    /** tick() */
    void m_7788_();
}
