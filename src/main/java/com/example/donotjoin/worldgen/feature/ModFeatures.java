/*
 * Registers the mod's world generation features with Forge under the "do_not_join" namespace, the
 * same namespace the features use to look up their structure templates. FEATURES is a
 * DeferredRegister, and each public field is a RegistryObject created from a registry name plus a
 * supplier that builds the feature with NoneFeatureConfiguration.f_67815_ as its codec. The
 * suppliers are not run when the class loads. The FEATURES register must be attached to a mod
 * event bus before Forge creates any of these entries.
 */
package com.example.donotjoin.worldgen.feature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFeatures {

    /**
     * Single register that every field below adds to. Registry names passed to it must stay
     * distinct, because each one becomes a separate feature id under "do_not_join".
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "do_not_join");

    /**
     * Each entry follows the same pattern: a lowercase registry name and a lambda that constructs
     * a new feature instance when Forge asks for it. Calling get() on any RegistryObject before
     * registration has run is not valid.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FAMILY_HOUSE_FEATURE =
            FEATURES.register("family_house_feature",
                    () -> new FamilyHouseFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FLESH_DREAMS_FEATURE =
            FEATURES.register("flesh_dreams_feature",
                    () -> new FleshDreamsFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * PatternsFeature places one template per chunk at y 100 and marks every sixteenth chunk on
     * both axes as an entrance.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> PATTERNS_FEATURE =
            FEATURES.register("patterns_feature",
                    () -> new PatternsFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * This registry name and the one for GRASSLANDS_ENTRANCE have no "_feature" suffix, unlike the
     * other entries. Any data that refers to them must use the names exactly as written here.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CORAL_DEPTHS_MAGMA =
            FEATURES.register("coral_depths_magma",
                    () -> new CoralDepthsMagmaFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> HELL_BRIDGES_FEATURE =
            FEATURES.register("hell_bridges_feature",
                    () -> new HellBridgesFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CITY_FEATURE =
            FEATURES.register("city_feature",
                    () -> new CityFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * SandboxFeature places 32-block tiles at y 0, and tile (0, 0) is always the portal exit.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SANDBOX_FEATURE =
            FEATURES.register("sandbox_feature",
                    () -> new SandboxFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * WorldOfHellFeature places 32-block tiles at y 60, choosing one of three templates from a
     * per-tile roll.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> WORLD_OF_HELL_FEATURE =
            FEATURES.register("world_of_hell_feature",
                    () -> new WorldOfHellFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> BINARY_FEATURE =
            FEATURES.register("binary_feature",
                    () -> new BinaryFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> BASEMENT_FEATURE =
            FEATURES.register("basement_feature",
                    () -> new BasementFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ENTAMAPHOBIA_FEATURE =
            FEATURES.register("entamaphobia_feature",
                    () -> new EntamaphobiaFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CLAUSTROPHOBIA_FEATURE =
            FEATURES.register("claustrophobia_feature",
                    () -> new ClaustrophobiaFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> MEGALOPHOBIA_FEATURE =
            FEATURES.register("megalophobia_feature",
                    () -> new MegalophobiaFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CHRIST_HOUSE_FEATURE =
            FEATURES.register("christ_house_feature",
                    () -> new ChristHouseFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FORMER_GRASSLANDS_FEATURE =
            FEATURES.register("former_grasslands_feature",
                    () -> new FormerGrasslandsFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SERVER_ROOMS_FEATURE =
            FEATURES.register("server_rooms_feature",
                    () -> new ServerRoomsFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GRASSLANDS_ENTRANCE =
            FEATURES.register("grasslands_entrance",
                    () -> new GrasslandsEntranceFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> DARKNESS_FEATURE =
            FEATURES.register("darkness_feature",
                    () -> new DarknessFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> THE_FACILITY_FEATURE =
            FEATURES.register("the_facility_feature",
                    () -> new TheFacilityFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> PARTY_PALACE_FEATURE =
            FEATURES.register("party_palace_feature",
                    () -> new PartyPalaceFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SEWERS_FEATURE =
            FEATURES.register("sewers_feature",
                    () -> new SewersFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * PrisonFeature places one room per 2x2 group of chunks, and only from the chunk whose
     * coordinates are both even.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> PRISON_FEATURE =
            FEATURES.register("prison_feature",
                    () -> new PrisonFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> THE_SHACK_FEATURE =
            FEATURES.register("the_shack_feature",
                    () -> new TheShackFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> PARADISE_FEATURE =
            FEATURES.register("paradise_feature",
                    () -> new ParadiseFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * PumpkinPatchFeature is the only feature in this group whose room choice also depends on the
     * level's m_7328_ value, not just on chunk coordinates.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> PUMPKIN_PATCH_FEATURE =
            FEATURES.register("pumpkin_patch_feature",
                    () -> new PumpkinPatchFeature(NoneFeatureConfiguration.f_67815_));
}
