/*
 * Declares the mod's sound events as deferred registry entries under the do_not_join namespace.
 * While the class initializes, each public constant calls the private register(String), which
 * queues a supplier on SOUNDS and hands back a RegistryObject, but nothing is built yet. The
 * no-arg register() later attaches SOUNDS to the mod event bus. Only when that bus runs
 * registration do the suppliers execute and the constants start resolving to SoundEvent instances.
 */
package com.example.donotjoin.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This must stay above every constant below. Java runs static initializers in textual order,
     * so if SOUNDS came later, each register(String) call would find it still null and class
     * loading would fail. The mod id here and the namespace in register(String) are separate
     * literals and have to match.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "do_not_join");

    /**
     * Each id string is the registry path and need not equal the field name. For example,
     * DONTLOOK_JUMPSCARE maps to dontlookjumpscare and PIXEL_START maps to pixelstartsound, so
     * look sounds up by the string, not by the constant. Ids must be unique within SOUNDS, because
     * DeferredRegister rejects a second entry with the same name.
     */
    public static final RegistryObject<SoundEvent> PLAYER79_WHISPER = register("player79_whisper");
    public static final RegistryObject<SoundEvent> CLOSE_YOUR_EYES = register("close_your_eyes");
    public static final RegistryObject<SoundEvent> UNKNOWN_JUMPSCARE = register("unknown_jumpscare");
    public static final RegistryObject<SoundEvent> FORGOTTEN_JUMPSCARE = register("forgotten_jumpscare");
    public static final RegistryObject<SoundEvent> IRIS_CHASE = register("iris_chase");
    public static final RegistryObject<SoundEvent> IRIS_IDLE = register("iris_idle");
    public static final RegistryObject<SoundEvent> IRIS_SPAWN = register("iris_spawn");
    public static final RegistryObject<SoundEvent> BUG_SPAWN = register("bug_spawn");
    public static final RegistryObject<SoundEvent> BUG_IDLE = register("bug_idle");
    public static final RegistryObject<SoundEvent> BUG_CHASE = register("bug_chase");
    public static final RegistryObject<SoundEvent> OUTCAST_SPAWN = register("outcast_spawn");
    public static final RegistryObject<SoundEvent> OUTCAST_CHASE = register("outcast_chase");
    public static final RegistryObject<SoundEvent> OUTCAST_IDLE = register("outcast_idle");
    public static final RegistryObject<SoundEvent> TEMPLATE_DISAPPEAR = register("template_disappear");
    public static final RegistryObject<SoundEvent> SYSTEM_CHASE = register("system_chase");
    public static final RegistryObject<SoundEvent> DONT_LOOK_LOUDNOISE = register("dont_look_loudnoise");
    public static final RegistryObject<SoundEvent> DONTLOOK_JUMPSCARE = register("dontlookjumpscare");

    public static final RegistryObject<SoundEvent> FALSE_MICE_ON_VENUS = register("falsemiceonvenus");
    public static final RegistryObject<SoundEvent> VOICE = register("voice");
    public static final RegistryObject<SoundEvent> VOICE2 = register("voice2");
    public static final RegistryObject<SoundEvent> VOICE3 = register("voice3");
    public static final RegistryObject<SoundEvent> VOICE4 = register("voice4");
    public static final RegistryObject<SoundEvent> VOICE5 = register("voice5");
    public static final RegistryObject<SoundEvent> VOICE6 = register("voice6");
    public static final RegistryObject<SoundEvent> VOICE7 = register("voice7");
    public static final RegistryObject<SoundEvent> VOICE8 = register("voice8");
    /**
     * Ids are used as ResourceLocation paths, so they must stay lowercase with no spaces;
     * MISSING_SPAWN becomes do_not_join:missingspawn.
     */
    public static final RegistryObject<SoundEvent> MISSING_SPAWN = register("missingspawn");
    public static final RegistryObject<SoundEvent> PLAYER79_SCREAM = register("player79scream");
    public static final RegistryObject<SoundEvent> PLAYER79_JUMPSCARE = register("player79_jumpscare");

    public static final RegistryObject<SoundEvent> ERROR = register("error");
    public static final RegistryObject<SoundEvent> ABERRATION_DISAPPEAR = register("aberration_disappear");
    public static final RegistryObject<SoundEvent> CORRUPTED_HUMAN_CHASE = register("corrupted_human_chase");
    public static final RegistryObject<SoundEvent> UI_CLICK_CORRUPTED = register("uiclickcorrupted");
    public static final RegistryObject<SoundEvent> PIXEL_START = register("pixelstartsound");
    public static final RegistryObject<SoundEvent> WASHING_MACHINE_NOISE = register("washing_machine_noise");
    public static final RegistryObject<SoundEvent> BINARY_JUMPSCARE = register("binary_jumpscare");
    public static final RegistryObject<SoundEvent> VEILWALKER_CHASE = register("veilwalker_chase");
    public static final RegistryObject<SoundEvent> ZERO_EXPLODE = register("zero_explode");
    public static final RegistryObject<SoundEvent> UNKNOWN_CHASE_THEME = register("unknown_chase_theme");
    public static final RegistryObject<SoundEvent> UNKNOWN_PHASE2_JUMPSCARE = register("unknownphasetwo_jumpscare");
    public static final RegistryObject<SoundEvent> PLAYER79_BEAST_CHASE = register("player79_beast_chase");
    public static final RegistryObject<SoundEvent> SCREEN_FLICKER = register("screenflicker");
    public static final RegistryObject<SoundEvent> FEEDER_CHASE = register("feeder_chase");

    public static final RegistryObject<SoundEvent> PIANO_SWEEP = register("piano_sweep");
    public static final RegistryObject<SoundEvent> MUSIC_BOX = register("music_box");

    public static final RegistryObject<SoundEvent> PIPE_AMBIENCE = register("pipe_ambience");
    public static final RegistryObject<SoundEvent> BASEMENT_AMBIENCE = register("basement_ambience");
    public static final RegistryObject<SoundEvent> FAMILY_HOUSE_AMBIENCE = register("family_house_ambience");
    public static final RegistryObject<SoundEvent> CHRIST_HOUSE_AMBIENCE = register("christ_house_ambience");
    public static final RegistryObject<SoundEvent> HELL_BRIDGES_AMBIENCE = register("hell_bridges_ambience");
    public static final RegistryObject<SoundEvent> FLESH_DREAMS_AMBIENCE = register("fleshdreams_ambience");

    public static final RegistryObject<SoundEvent> FORMER_GRASSLANDS_AMBIENCE = register("former_grasslands_ambience");
    public static final RegistryObject<SoundEvent> TOLERANCE_AMBIENCE = register("tolerance_ambience");

    public static final RegistryObject<SoundEvent> THE_ONE_THAT_WAITS_SPAWN = register("theonethatwaits_spawn");
    public static final RegistryObject<SoundEvent> THE_ONE_THAT_WAITS_SPAWN2 = register("theonethatwaits_spawn2");
    public static final RegistryObject<SoundEvent> THE_ONE_THAT_WAITS_JUMPSCARE = register("theonethatwaits_jumpscare");
    public static final RegistryObject<SoundEvent> GHOUL_SCREAM = register("ghoul_scream");

    /**
     * New sounds can go anywhere after SOUNDS, since each id comes from its string and not from
     * where the constant sits.
     */
    public static final RegistryObject<SoundEvent> PLAYER79_PAIN = register("player79_pain");
    
    /**
     * The ResourceLocation is built from the shared namespace and the given name inside the
     * supplier, so the SoundEvent is created only when registration runs, not when the field is
     * initialized. This is an overload of the public no-arg register(), told apart only by its
     * String parameter.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("do_not_join", name)));
    }

    /**
     * Hooks SOUNDS to the mod event bus obtained from FMLJavaModLoadingContext. Until this has run
     * and the bus has fired registration, the constants above hold no SoundEvent.
     */
    public static void register() {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
