// Stand-in for the host's SoundManager.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import standin.Recorder;

/**
 * Plays by recording "[sound] ..." after PlaySoundEvent (a listener may swap the sound or drop it); tickable sounds are ticked each client tick until they stop. */
public class SoundManager {
    private final List<TickableSoundInstance> ticking = new ArrayList<>();

    /** play(SoundInstance) */
    public void m_120367_(SoundInstance original) {
        if (original == null) {
            return;
        }
        PlaySoundEvent event = new PlaySoundEvent(original);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance sound = event.getSound();
        if (sound == null) {
            return;
        }
        Recorder.record("sound", describe(sound) + (sound.isLooping() ? " (looping)" : ""));
        if (sound instanceof TickableSoundInstance tickable && !tickable.m_7801_()) {
            ticking.add(tickable);
        }
    }

    /** Stand-in plumbing: one client tick of the playing tickable sounds; stopped ones end. */
    public void tick() {
        for (TickableSoundInstance sound : new ArrayList<>(ticking)) {
            if (!sound.m_7801_()) {
                sound.m_7788_();
            }
            if (sound.m_7801_()) {
                ticking.remove(sound);
                Recorder.record("sound", "stopped " + describe(sound));
            }
        }
    }

    /** Stand-in plumbing: stops every sound, as leaving the world does. */
    public void stopAll() {
        for (TickableSoundInstance sound : ticking) {
            Recorder.record("sound", "stopped " + describe(sound));
        }
        ticking.clear();
    }

    private static String describe(SoundInstance sound) {
        String name = sound.getSoundEvent() == null ? "?" : String.valueOf(sound.getSoundEvent().m_11660_());
        return String.format(Locale.ROOT, "%s %s volume %.2f pitch %.2f at %.1f %.1f %.1f", name,
                String.valueOf(sound.getSource()), sound.getVolume(), sound.getPitch(), sound.getX(), sound.getY(), sound.getZ());
    }
}
