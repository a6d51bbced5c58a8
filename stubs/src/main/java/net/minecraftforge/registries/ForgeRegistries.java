// Stand-in for the host's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * The game's registries. Each is a plain map of id to value; registries reached only through a vanilla
 * registry key (chunk generators, creative tabs, structure types...) are made on first use under the key's name.
 */
public class ForgeRegistries {
    /** Registration order of the registry events (vanilla order: blocks before items before block entities...). */
    private static final List<String> ORDER = List.of(
            "sound_event", "block", "fluid", "item", "mob_effect", "potion", "entity_type", "block_entity_type",
            "menu", "particle_type", "worldgen/feature", "worldgen/chunk_generator", "worldgen/structure_type",
            "worldgen/structure_piece", "creative_mode_tab");
    private static final Map<String, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");

    private ForgeRegistries() {
    }

    @SuppressWarnings("unchecked")
    private static <V> ForgeRegistry<V> make(String name) {
        return (ForgeRegistry<V>) registry(name);
    }

    /** Stand-in plumbing: the registry of the given vanilla name ("block", "worldgen/chunk_generator"...), made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registry(String name) {
        String n = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(n, ForgeRegistry::new);
    }

    /** Stand-in plumbing: the registry a vanilla registry key (e.g. Registries.CHUNK_GENERATOR) names. */
    public static <V> ForgeRegistry<V> registry(ResourceKey<?> registryKey) {
        return registry(registryKey.m_135782_().toString());
    }

    /** Stand-in plumbing: every registry, in the order their registration events fire. */
    public static synchronized List<ForgeRegistry<?>> inRegistrationOrder() {
        List<ForgeRegistry<?>> out = new ArrayList<>();
        for (String n : ORDER) {
            if (REGISTRIES.containsKey(n)) {
                out.add(REGISTRIES.get(n));
            }
        }
        for (Map.Entry<String, ForgeRegistry<?>> e : REGISTRIES.entrySet()) {
            if (!ORDER.contains(e.getKey())) {
                out.add(e.getValue());
            }
        }
        return out;
    }
}
