/*
 * Registers the serialization codec of each custom chunk generator under an id in the do_not_join
 * namespace, using one DeferredRegister. Each entry's supplier returns the static CODEC field of a
 * generator class. Serialized generator data that names a type such as do_not_join:flesh_dreams is
 * therefore decoded with that class's codec. The suppliers run only when the register fires, so
 * each generator class is first initialized then rather than when this class loads. Nothing is
 * registered unless CHUNK_GENERATORS is attached to the mod event bus.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.worldgen.BasementChunkGenerator;
import com.example.donotjoin.worldgen.BinaryChunkGenerator;
import com.example.donotjoin.worldgen.ChristHouseChunkGenerator;
import com.example.donotjoin.worldgen.CityChunkGenerator;
import com.example.donotjoin.worldgen.ClaustrophobiaChunkGenerator;
import com.example.donotjoin.worldgen.DarknessChunkGenerator;
import com.example.donotjoin.worldgen.EntamaphobiaChunkGenerator;
import com.example.donotjoin.worldgen.FamilyHouseChunkGenerator;
import com.example.donotjoin.worldgen.FleshDreamsChunkGenerator;
import com.example.donotjoin.worldgen.FormerGrasslandsChunkGenerator;
import com.example.donotjoin.worldgen.GrasslandsChunkGenerator;
import com.example.donotjoin.worldgen.HellBridgesChunkGenerator;
import com.example.donotjoin.worldgen.MegalophobiaChunkGenerator;
import com.example.donotjoin.worldgen.Minecraft2009ChunkGenerator;
import com.example.donotjoin.worldgen.ParadiseChunkGenerator;
import com.example.donotjoin.worldgen.PartyPalaceChunkGenerator;
import com.example.donotjoin.worldgen.PatternsChunkGenerator;
import com.example.donotjoin.worldgen.PrisonChunkGenerator;
import com.example.donotjoin.worldgen.PumpkinPatchChunkGenerator;
import com.example.donotjoin.worldgen.SandboxChunkGenerator;
import com.example.donotjoin.worldgen.ServerRoomsChunkGenerator;
import com.example.donotjoin.worldgen.SewersChunkGenerator;
import com.example.donotjoin.worldgen.TheFacilityChunkGenerator;
import com.example.donotjoin.worldgen.TheShackChunkGenerator;
import com.example.donotjoin.worldgen.ToleranceChunkGenerator;
import com.example.donotjoin.worldgen.TurbulentChunkGenerator;
import com.example.donotjoin.worldgen.WorldOfHellChunkGenerator;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for all custom chunk generators.
 */
public final class ModChunkGenerators {
    /**
     * The private constructor, together with final on the class, leaves this type as a holder of
     * static fields that cannot be instantiated or subclassed.
     */
    private ModChunkGenerators() {
        // Prevent instantiation
    }
    
    /**
     * This is declared before any field that calls register, because static initializers run top
     * to bottom and a later declaration would leave CHUNK_GENERATORS null at those calls. The
     * element type is Codec<? extends ChunkGenerator>, so each entry is a codec, not a generator
     * instance.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS = 
        DeferredRegister.create(Registries.f_256783_, "do_not_join");
    
    /**
     * Reading FleshDreamsChunkGenerator.CODEC inside the lambda triggers that class's
     * initialization at registration time, not when ModChunkGenerators itself loads. The same
     * holds for every entry below.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> FLESH_DREAMS = 
        CHUNK_GENERATORS.register("flesh_dreams", () -> FleshDreamsChunkGenerator.CODEC);
    
    /**
     * These ids are the keys that data uses to name a generator type. Renaming a string here
     * leaves any data that uses the old id unable to resolve, while renaming the Java field
     * affects only code.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> CITY = 
        CHUNK_GENERATORS.register("city", () -> CityChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> PATTERNS = 
        CHUNK_GENERATORS.register("patterns", () -> PatternsChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> HELL_BRIDGES = 
        CHUNK_GENERATORS.register("hell_bridges", () -> HellBridgesChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> PARADISE = 
        CHUNK_GENERATORS.register("paradise", () -> ParadiseChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> SANDBOX = 
        CHUNK_GENERATORS.register("sandbox", () -> SandboxChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> ENTAMAPHOBIA = 
        CHUNK_GENERATORS.register("entamaphobia", () -> EntamaphobiaChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> WORLD_OF_HELL = 
        CHUNK_GENERATORS.register("world_of_hell", () -> WorldOfHellChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> FAMILY_HOUSE = 
        CHUNK_GENERATORS.register("family_house", () -> FamilyHouseChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BINARY = 
        CHUNK_GENERATORS.register("binary", () -> BinaryChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BASEMENT = 
        CHUNK_GENERATORS.register("basement", () -> BasementChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> MEGALOPHOBIA = 
        CHUNK_GENERATORS.register("megalophobia", () -> MegalophobiaChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> GRASSLANDS = 
        CHUNK_GENERATORS.register("grasslands", () -> GrasslandsChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> FORMER_GRASSLANDS = 
        CHUNK_GENERATORS.register("former_grasslands", () -> FormerGrasslandsChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> SERVER_ROOMS = 
        CHUNK_GENERATORS.register("server_rooms", () -> ServerRoomsChunkGenerator.CODEC);
    
    /**
     * The id the_darkness and the field THE_DARKNESS both point at DarknessChunkGenerator, whose
     * class name lacks the prefix. Search by class name when tracing this entry.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> THE_DARKNESS = 
        CHUNK_GENERATORS.register("the_darkness", () -> DarknessChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> TOLERANCE = 
        CHUNK_GENERATORS.register("tolerance", () -> ToleranceChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> TURBULENT = 
        CHUNK_GENERATORS.register("turbulent", () -> TurbulentChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> THE_FACILITY = 
        CHUNK_GENERATORS.register("the_facility", () -> TheFacilityChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> PARTY_PALACE = 
        CHUNK_GENERATORS.register("party_palace", () -> PartyPalaceChunkGenerator.CODEC);
    
    /**
     * As with the_darkness, the id the_sewers maps to a class named without the prefix,
     * SewersChunkGenerator.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> THE_SEWERS = 
        CHUNK_GENERATORS.register("the_sewers", () -> SewersChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> PRISON = 
        CHUNK_GENERATORS.register("prison", () -> PrisonChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> THE_SHACK = 
        CHUNK_GENERATORS.register("the_shack", () -> TheShackChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> PUMPKIN_PATCH = 
        CHUNK_GENERATORS.register("pumpkin_patch", () -> PumpkinPatchChunkGenerator.CODEC);
    
    /**
     * Registry ids accept lowercase letters, digits and a few symbols such as underscore, so
     * minecraft_2009 is valid. An uppercase letter in the name would be rejected when the id is
     * built.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> MINECRAFT_2009 = 
        CHUNK_GENERATORS.register("minecraft_2009", () -> Minecraft2009ChunkGenerator.CODEC);
    
    public static final RegistryObject<Codec<? extends ChunkGenerator>> CHRIST_HOUSE = 
        CHUNK_GENERATORS.register("christ_house", () -> ChristHouseChunkGenerator.CODEC);
    
    /**
     * DeferredRegister rejects duplicate ids, so a new generator needs a name not already used
     * above, and its supplier should return that class's CODEC in the same way.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> CLAUSTROPHOBIA = 
        CHUNK_GENERATORS.register("claustrophobia", () -> ClaustrophobiaChunkGenerator.CODEC);
}
