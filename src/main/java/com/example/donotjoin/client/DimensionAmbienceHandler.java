package com.example.donotjoin.client;

import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public final class DimensionAmbienceHandler {
    private static DimensionAmbienceSound currentSound;
    private static ResourceKey<Level> currentDimension;

    private DimensionAmbienceHandler() {}

    public static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        // With no f_91073_ or f_91074_ there is nothing to play for, so any running sound is
        // flagged to stop and the remembered dimension is dropped.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            stopCurrent();
            return;
        }

        ResourceKey<Level> dimension = mc.f_91073_.m_46472_();
        RegistryObject<SoundEvent> sound = getAmbience(dimension);
        // A dimension missing from the table, or AMBIENCE turned off, stops the current sound, so
        // switching the option off mid-play silences it on the next call.
        if (sound == null || !DoNotJoinClientConfig.AMBIENCE.get()) {
            stopCurrent();
            return;
        }
        // The dimension is unchanged and a sound is already running, so it is left alone instead
        // of being restarted on every call.
        if (currentSound != null && dimension.equals(currentDimension)) {
            return;
        }

        // On a dimension change the old sound is flagged to stop before the new one is queued, so
        // the old loop does not keep running alongside it.
        stopCurrent();
        currentDimension = dimension;
        currentSound = new DimensionAmbienceSound(sound.get(), dimension, mc.f_91074_.m_217043_());
        mc.m_91106_().m_120367_(currentSound);
    }

    /**
     * Only sets the sound's flag. The instance ends itself on its next m_7788_ call, which checks
     * that flag first.
     */
    private static void stopCurrent() {
        if (currentSound != null) {
            currentSound.requestStop();
            currentSound = null;
        }
        currentDimension = null;
    }

    /**
     * Returns the ambience for a dimension key, or null when the key is not in the table, which
     * clientTick treats as "no ambience here".
     */
    private static RegistryObject<SoundEvent> getAmbience(ResourceKey<Level> dimension) {
        if (dimension.equals(ModDimensions.THE_SEWERS)) return ModSounds.PIPE_AMBIENCE;
        if (dimension.equals(ModDimensions.BASEMENT)) return ModSounds.BASEMENT_AMBIENCE;
        if (dimension.equals(ModDimensions.FAMILY_HOUSE)) return ModSounds.FAMILY_HOUSE_AMBIENCE;
        if (dimension.equals(ModDimensions.CHRIST_HOUSE)) return ModSounds.CHRIST_HOUSE_AMBIENCE;
        if (dimension.equals(ModDimensions.HELL_BRIDGES)) return ModSounds.HELL_BRIDGES_AMBIENCE;
        if (dimension.equals(ModDimensions.FORMER_GRASSLANDS)) return ModSounds.FORMER_GRASSLANDS_AMBIENCE;
        if (dimension.equals(ModDimensions.FLESH_DREAMS)) return ModSounds.FLESH_DREAMS_AMBIENCE;
        if (dimension.equals(ModDimensions.TOLERANCE)) return ModSounds.TOLERANCE_AMBIENCE;
        return null;
    }
}
