// Stand-in for the host's BiomeSource.
package net.minecraft.world.level.biome;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The biomes of a level, by id, as a dimension JSON's "biome_source" names them ({"type":"minecraft:fixed",
 * "biome":...} or a list of biomes). Their features come from data/<ns>/worldgen/biome/<id>.json ("features"),
 * through placed_feature and configured_feature JSON to the Feature registered under the configured type.
 */
public class BiomeSource {
    public static final Codec<BiomeSource> f_47888_ = Codec.fromJson(BiomeSource::fromJson);

    private final List<ResourceLocation> biomes;
    private List<PlacedFeature> features;

    public BiomeSource(List<ResourceLocation> biomes) {
        this.biomes = List.copyOf(biomes);
    }

    private static BiomeSource fromJson(JsonElement json) {
        List<ResourceLocation> ids = new ArrayList<>();
        collectBiomes(json, ids);
        return new BiomeSource(ids);
    }

    private static void collectBiomes(JsonElement json, List<ResourceLocation> ids) {
        if (json == null || json.isJsonNull()) {
            return;
        }
        if (json.isJsonPrimitive()) {
            ids.add(new ResourceLocation(json.getAsString()));
        } else if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                collectBiomes(e, ids);
            }
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // The source type and any noise parameters are ignored, so every listed biome counts
            // for the whole level; Minecraft's biome sources pick one biome per position.
            collectBiomes(object.get("biome"), ids);
            collectBiomes(object.get("biomes"), ids);
        }
    }

    /** Stand-in plumbing: the features of the biomes, in the order the biome JSON lists them. */
    public synchronized List<PlacedFeature> features() {
        if (features == null) {
            List<PlacedFeature> list = new ArrayList<>();
            for (ResourceLocation biome : biomes) {
                JsonElement json = readData(biome, "worldgen/biome");
                if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("features")) {
                    continue;
                }
                // Decoration steps are flattened into one list here, while Minecraft keeps them
                // apart and places features step by step.
                for (JsonElement step : json.getAsJsonObject().getAsJsonArray("features")) {
                    JsonArray entries = step.isJsonArray() ? step.getAsJsonArray() : new JsonArray();
                    if (step.isJsonPrimitive()) {
                        entries.add(step);
                    }
                    for (JsonElement entry : entries) {
                        PlacedFeature placed = resolvePlaced(entry);
                        if (placed != null) {
                            list.add(placed);
                        }
                    }
                }
            }
            features = list;
        }
        return features;
    }

    private static PlacedFeature resolvePlaced(JsonElement placed) {
        JsonElement object = placed.isJsonPrimitive() ? readData(new ResourceLocation(placed.getAsString()), "worldgen/placed_feature") : placed;
        if (object == null || !object.isJsonObject()) {
            System.err.println("[standin] missing placed feature " + placed);
            return null;
        }
        // The placed feature's "placement" list is never read, so placement modifiers such as
        // counts and rarity are skipped; Minecraft's PlacedFeature runs them to choose the
        // positions before placing.
        JsonElement configured = object.getAsJsonObject().get("feature");
        if (configured != null && configured.isJsonPrimitive()) {
            configured = readData(new ResourceLocation(configured.getAsString()), "worldgen/configured_feature");
        }
        if (configured == null || !configured.isJsonObject()) {
            System.err.println("[standin] missing configured feature for " + placed);
            return null;
        }
        JsonObject conf = configured.getAsJsonObject();
        ResourceLocation type = new ResourceLocation(conf.get("type").getAsString());
        Feature<?> feature = ForgeRegistries.FEATURES.getValue(type);
        if (feature == null) {
            System.err.println("[standin] no feature registered as " + type);
            return null;
        }
        JsonElement config = conf.has("config") ? conf.get("config") : new JsonObject();
        return new PlacedFeature(type, feature, feature.configCodec().decode(config));
    }

    private static JsonElement readData(ResourceLocation id, String folder) {
        String text = id.toString();
        int colon = text.indexOf(':');
        String path = "data/" + text.substring(0, colon) + "/" + folder + "/" + text.substring(colon + 1) + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = BiomeSource.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[standin] could not read " + path + ": " + e);
            return null;
        }
    }

    /** Stand-in plumbing: one configured feature a biome lists. */
    public static final class PlacedFeature {
        private final ResourceLocation type;
        private final Feature<?> feature;
        private final Object config;

        PlacedFeature(ResourceLocation type, Feature<?> feature, Object config) {
            this.type = type;
            this.feature = feature;
            this.config = config;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
            return ((Feature) feature).m_225028_((FeatureConfiguration) config, level, generator, random, origin);
        }

        @Override
        public String toString() {
            return type.toString();
        }
    }
}
