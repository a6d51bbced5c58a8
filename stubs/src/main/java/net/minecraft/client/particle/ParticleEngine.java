// Stand-in for the host's ParticleEngine.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/**
 * The client's particle providers, one per particle type. A sprite-set provider gets the sprites that
 * assets/<ns>/particles/<path>.json lists for its type (none when that file is missing).
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new ConcurrentHashMap<>();

    /** Stand-in plumbing: registers the provider made from the type's sprite set (RegisterParticleProvidersEvent). */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.m_107419_(new Sprites(type.id(), readTextures(type.id()))));
    }

    /** Stand-in plumbing: the provider of a particle type, or null when it has none. */
    public ParticleProvider<?> providerFor(ParticleType<?> type) {
        return type == null ? null : providers.get(type);
    }

    private static List<String> readTextures(String typeId) {
        int colon = typeId.indexOf(':');
        String ns = colon < 0 ? "minecraft" : typeId.substring(0, colon);
        String path = colon < 0 ? typeId : typeId.substring(colon + 1);
        List<String> textures = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader()
                .getResourceAsStream("assets/" + ns + "/particles/" + path + ".json")) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("textures")) {
                    for (JsonElement texture : json.getAsJsonArray("textures")) {
                        textures.add(texture.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            textures.clear();
        }
        return textures;
    }

    /** Makes a type's provider from its sprite set. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        /** create(SpriteSet) */
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    /** The sprites a particle type's JSON lists. */
    private record Sprites(String type, List<String> textures) implements SpriteSet {
        @Override
        public String toString() {
            return "sprites " + textures;
        }
    }
}
