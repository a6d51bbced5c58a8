/*
 * Declares the client options in one "Client" section and builds SPEC from them in a static block.
 * Each value handle is filled as it is defined, and SPEC is built only after the last one, so
 * every option is part of the spec. All five switches default to true.
 */
package com.example.donotjoin.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-side settings in do_not_join-client.toml, edited in place by DoNotJoinSettingsScreen.
 */
public final class DoNotJoinClientConfig {
    /**
     * Only static members, so no instances are made.
     */
    private DoNotJoinClientConfig() {
    }

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue HORROR_EVENTS;
    public static final ForgeConfigSpec.BooleanValue RARE_EVENTS;
    public static final ForgeConfigSpec.BooleanValue ARG_FILTER;
    public static final ForgeConfigSpec.BooleanValue AMBIENCE;
    public static final ForgeConfigSpec.BooleanValue JUMPSCARES;
    public static final ForgeConfigSpec.IntValue EVENT_INTERVAL_SECONDS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Opens the section that the options below sit in; the pop closes it before build.
        builder.push("Client");
        HORROR_EVENTS = builder.comment("Enable horror events").define("horrorEvents", true);
        RARE_EVENTS = builder.comment("Enable scheduled rare horror events").define("rareEvents", true);
        ARG_FILTER = builder.comment("Enable the ARG filter shader").define("argFilter", true);
        AMBIENCE = builder.comment("Enable dimension ambience sounds").define("ambience", true);
        JUMPSCARES = builder.comment("Enable jumpscares").define("jumpscares", true);
        // The settings screen steps this by 30 from 30 to 600, so the range must hold every step.
        EVENT_INTERVAL_SECONDS = builder.comment("Seconds between horror events").defineInRange("eventIntervalSeconds", 300, 30, 600);
        builder.pop();
        SPEC = builder.build();
    }
}
