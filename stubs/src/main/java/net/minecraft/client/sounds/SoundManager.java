// Stand-in for the host's SoundManager.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import standin.Recorder;

/**
 * Plays by recording "[sound] ..." after PlaySoundEvent (a listener may swap the sound or drop it), "(missing)" when its
 * file is not found; tickable sounds are ticked each client tick until they stop. */
public class SoundManager {
    /** What missing found for each sound event played. */
    private static final Map<ResourceLocation, String> MISSING = new ConcurrentHashMap<>();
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
        Recorder.record("sound", describe(sound) + missing(sound) + (sound.isLooping() ? " (looping)" : ""));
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

    /**
     * " (missing)" when the sound event has no entry in its namespace's sounds.json or a file the entry lists is not
     * under sounds/ (the game then plays nothing), else "".
     */
    private static String missing(SoundInstance sound) {
        ResourceLocation event = sound.getSoundEvent() == null ? null : sound.getSoundEvent().m_11660_();
        if (event == null || event.m_135827_().equals("minecraft")) {
            return "";
        }
        // sounds.json is read once for each sound event, not each time the sound plays.
        return MISSING.computeIfAbsent(event, SoundManager::missing);
    }

    private static String missing(ResourceLocation event) {
        JsonObject entry = null;
        try (InputStream in = Minecraft.openResource(new ResourceLocation(event.m_135827_(), "sounds.json")).orElse(null)) {
            if (in != null) {
                entry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(event.m_135815_());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (entry == null) {
            return " (missing)";
        }
        for (JsonElement file : entry.getAsJsonArray("sounds")) {
            ResourceLocation name = new ResourceLocation((file.isJsonObject() ? file.getAsJsonObject().get("name") : file).getAsString());
            if (!Minecraft.missing(new ResourceLocation(name.m_135827_(), "sounds/" + name.m_135815_() + ".ogg")).isEmpty()) {
                return " (missing)";
            }
        }
        return "";
    }

    private static String describe(SoundInstance sound) {
        String name = sound.getSoundEvent() == null ? "?" : String.valueOf(sound.getSoundEvent().m_11660_());
        return String.format(Locale.ROOT, "%s %s volume %.2f pitch %.2f at %.1f %.1f %.1f", name,
                String.valueOf(sound.getSource()), sound.getVolume(), sound.getPitch(), sound.getX(), sound.getY(), sound.getZ());
    }
}
