// Stand-in for the host's SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, named by its location. */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent(location): heard as far as its volume carries (16 blocks per unit). */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    /** getLocation(). */
    public ResourceLocation m_11660_() {
        return this.location;
    }

    public ResourceLocation getLocation() {
        return m_11660_();
    }
    @Override
    public String toString() {
        return this.location.toString();
    }
}
