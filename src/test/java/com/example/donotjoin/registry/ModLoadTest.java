/*
 * Checks that starting the game brings up every part of the mod: the twelve deferred registers and
 * their entries, the entity count and attributes, the "donotjoinevent" command and both config
 * files. A second test sends each mod sound to the player and expects it recorded.
 */
package com.example.donotjoin.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.worldgen.feature.ModFeatures;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.ModLoader;

class ModLoadTest extends GameHarness {
    @Test
    void theHostLoadsEveryPartOfTheMod() {
        // A new register must be added to this list, or its entries go unchecked.
        List<DeferredRegister<?>> registers = List.of(ModBlocks.BLOCKS, ModItems.ITEMS, ModEntities.ENTITIES,
                ModBlockEntities.BLOCK_ENTITIES, ModMenus.MENUS, ModSounds.SOUNDS, ModParticles.PARTICLES,
                ModFeatures.FEATURES, ModChunkGenerators.CHUNK_GENERATORS, ModStructures.STRUCTURE_TYPES,
                ModStructures.STRUCTURE_PIECE_TYPES, ModCreativeTabs.TABS);
        for (DeferredRegister<?> register : registers) {
            // the structure registers hold nothing yet (the buildings come from features and templates)
            assertEquals(register.registry().getName().startsWith("worldgen/structure"), register.getEntries().isEmpty(), register.registry().getName());
            for (RegistryObject<?> entry : register.getEntries()) {
                // Each entry must be filled and also found in the live registry under its id,
                // which serves as the failure message.
                assertTrue(entry.isPresent(), entry.getId().toString());
                assertTrue(register.registry().containsKey(entry.getId()), entry.getId().toString());
            }
        }
        // Adding or removing an entity type means changing this pinned count; each type must also
        // have default attributes.
        assertEquals(44, ModEntities.ENTITIES.getEntries().size());
        ModEntities.ENTITIES.getEntries().forEach(type -> assertTrue(DefaultAttributes.has(type.get()), type.getId() + " has no attributes"));

        assertNotNull(game.server.getCommands().getDispatcher().getRoot().getChild("donotjoinevent"));
        assertTrue(Files.exists(ModLoader.configDir().resolve("do_not_join-common.toml")));
        assertTrue(Files.exists(ModLoader.configDir().resolve("do_not_join-client.toml")));
    }

    /** GameHarness fails the test when a sound's file is not found (recorded "(missing)"). */
    @Test
    void everyModSoundIsHeardFromItsFile() {
        for (RegistryObject<SoundEvent> sound : ModSounds.SOUNDS.getEntries()) {
            // Each sound goes out on MASTER with both float arguments 1.0, and the matching
            // recorded line must name its id.
            player().m_6330_(sound.get(), SoundSource.MASTER, 1.0F, 1.0F);
            assertRecorded("sound", sound.getId() + " MASTER volume");
        }
    }
}
