/*
 * Defines constant keys that name levels in the "do_not_join" namespace. Each key pairs the
 * dimension registry with a ResourceLocation whose path is the lower-case form of the field name,
 * so PARTY_PALACE becomes do_not_join:party_palace. Creating a key registers nothing: the keys
 * only identify levels, so a lookup by key can find a level only if a dimension exists under that
 * same id. All keys are built together when the class is first loaded.
 */
package com.example.donotjoin.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Holds only static final keys, so there is no per-instance state and every read of a field
 * returns the same key object.
 */
public class ModDimensions {

    /**
     * A key identifies a level by its registry and location together. A key built elsewhere from
     * "do_not_join" and "the_copy" therefore denotes the same level as THE_COPY, while a
     * misspelled path still yields a valid key that may name no level at all.
     */
    public static final ResourceKey<Level> THE_COPY =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "the_copy"));

    public static final ResourceKey<Level> BINARY =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "binary"));

    public static final ResourceKey<Level> HELL_BRIDGES =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "hell_bridges"));

    public static final ResourceKey<Level> FLESH_DREAMS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "flesh_dreams"));

    public static final ResourceKey<Level> CORAL_DEPTHS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "coral_depths"));

    public static final ResourceKey<Level> ENDLESS_MINE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "endless_mine"));

    public static final ResourceKey<Level> PATTERNS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "patterns"));

    public static final ResourceKey<Level> PARADISE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "paradise"));

    public static final ResourceKey<Level> MEGALOPHOBIA =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "megalophobia"));

    /**
     * ResourceLocation accepts only lower-case letters, digits and a few symbols in a path, so a
     * path such as "City" would throw during this class's static initialization and leave every
     * key here unusable.
     */
    public static final ResourceKey<Level> CITY =
    ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "city"));

    public static final ResourceKey<Level> SANDBOX =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "sandbox"));

    


    /**
     * Digits are allowed in a path, so "minecraft_2009" is a valid location and keeps the same
     * field-name-to-path mapping as the other keys.
     */
    public static final ResourceKey<Level> MINECRAFT_2009 =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "minecraft_2009"));

    public static final ResourceKey<Level> WORLD_OF_HELL =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "world_of_hell"));

public static final ResourceKey<Level> FAMILY_HOUSE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "family_house"));

public static final ResourceKey<Level> ENTAMAPHOBIA =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "entamaphobia"));

            public static final ResourceKey<Level> BASEMENT =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "basement"));
            public static final ResourceKey<Level> THE_SEWERS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "the_sewers"));

            public static final ResourceKey<Level> PRISON = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("do_not_join", "prison"));


            public static final ResourceKey<Level> CLAUSTROPHOBIA = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("do_not_join", "claustrophobia"));

            public static final ResourceKey<Level> CHRIST_HOUSE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "christ_house"));

            public static final ResourceKey<Level> PUMPKIN_PATCH =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "pumpkin_patch"));

            public static final ResourceKey<Level> FORMER_GRASSLANDS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "former_grasslands"));

            public static final ResourceKey<Level> FACILITY =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "facility"));

              /**
               * GRASSLANDS and FORMER_GRASSLANDS have distinct paths, so they name two separate
               * levels even though one name contains the other.
               */
              public static final ResourceKey<Level> GRASSLANDS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "grasslands"));

              public static final ResourceKey<Level> THE_DARKNESS =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "the_darkness"));

              public static final ResourceKey<Level> TOLERANCE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "tolerance"));

              public static final ResourceKey<Level> TURBULENT =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "turbulent"));

              public static final ResourceKey<Level> PARTY_PALACE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "party_palace"));

              /**
               * THE_SHACK, like THE_COPY and THE_SEWERS, keeps the leading "the_" in its path, so
               * lookups must use "the_shack" rather than "shack".
               */
              public static final ResourceKey<Level> THE_SHACK =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("do_not_join", "the_shack"));    

}
