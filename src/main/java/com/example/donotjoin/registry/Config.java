/*
 * Declares the mod's common TOML settings and mirrors them into plain static fields that other
 * code reads. The settings are a General section of on/off switches plus an entity spawn delay.
 * The static initializer builds SPEC once, and DoNotJoinMod registers it as the common config.
 * onLoad copies the values across whenever Forge loads or reloads either this file or the client
 * config. The *Enabled methods layer the fields into a hierarchy: horrorEvents gates every one of
 * them, dimensionTeleportEvents gates each teleporting event, and each event then has its own
 * switch.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.config.DoNotJoinClientConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = DoNotJoinMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * Holds only static state; the private constructor keeps it from being instantiated.
     */
    private Config() {
    }

    /**
     * Built in the static block below; onLoad tells the common file from the client one by
     * comparing against this instance by identity.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Each get() returns the value from the loaded file; onLoad copies these handles into the
     * plain fields below.
     */
    public static final ForgeConfigSpec.BooleanValue KEEP_INVENTORY;
    public static final ForgeConfigSpec.BooleanValue HORROR_EVENTS;
    public static final ForgeConfigSpec.BooleanValue RARE_EVENTS;
    public static final ForgeConfigSpec.BooleanValue DIMENSION_TELEPORT_EVENTS;
    public static final ForgeConfigSpec.BooleanValue PARADISE_EVENT;
    public static final ForgeConfigSpec.BooleanValue SANDBOX_EVENT;
    public static final ForgeConfigSpec.BooleanValue DARKNESS_SLEEP_EVENT;
    public static final ForgeConfigSpec.BooleanValue PLAYER79_GRASSLANDS_EVENT;
    public static final ForgeConfigSpec.BooleanValue PLAYER79_WAKE_EVENT;
    public static final ForgeConfigSpec.BooleanValue NIGHTMARE_SLEEP_EVENT;
    public static final ForgeConfigSpec.BooleanValue ENDLESS_MINE_EVENT;
    public static final ForgeConfigSpec.BooleanValue PLAYER79;
    public static final ForgeConfigSpec.BooleanValue SCOPOPHOBIA;
    public static final ForgeConfigSpec.BooleanValue PLAYER79_ANTI_CHEAT;
    /**
     * Measured in ticks and bounded to 1 and above by defineInRange: the default 6000 is 300
     * seconds at 20 ticks per second.
     */
    public static final ForgeConfigSpec.IntValue ENTITY_SPAWN_DELAY;

    /**
     * These defaults match the spec defaults, so code that reads them before the first onLoad sees
     * the same values a fresh file would give.
     */
    public static boolean keepInventory = true;
    public static boolean horrorEvents = true;
    public static boolean rareEvents = true;
    public static boolean dimensionTeleportEvents = true;
    public static boolean paradiseEvent = true;
    public static boolean sandboxEvent = true;
    public static boolean darknessSleepEvent = true;
    public static boolean player79GrasslandsEvent = true;
    public static boolean player79WakeEvent = true;
    public static boolean nightmareSleepEvent = true;
    public static boolean endlessMineEvent = true;
    public static boolean player79 = true;
    public static boolean scopophobia = true;
    public static boolean player79AntiCheat = true;
    public static int entitySpawnDelay = 6000;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every key is defined between push and pop, so all of them sit under the [General] table
        // of do_not_join-common.toml.
        builder.push("General");
        KEEP_INVENTORY = builder.comment("Keep inventory after death").define("keepInventory", true);
        HORROR_EVENTS = builder.comment("Enable horror events").define("horrorEvents", true);
        RARE_EVENTS = builder.comment("Enable scheduled rare horror events").define("rareEvents", true);
        DIMENSION_TELEPORT_EVENTS = builder.comment("Enable horror events that move players to another dimension").define("dimensionTeleportEvents", true);
        PARADISE_EVENT = builder.comment("Enable the Paradise event that asks \"you need a break?\" and returns players to respawn").define("paradiseEvent", true);
        SANDBOX_EVENT = builder.comment("Enable the close-your-eyes Sandbox event").define("sandboxEvent", true);
        DARKNESS_SLEEP_EVENT = builder.comment("Enable the Darkness sleep event").define("darknessSleepEvent", true);
        PLAYER79_GRASSLANDS_EVENT = builder.comment("Enable Player79 events that move players to Grasslands").define("player79GrasslandsEvent", true);
        PLAYER79_WAKE_EVENT = builder.comment("Enable the Player79 wake/blocks-away event that can move players to Flesh Dreams").define("player79WakeEvent", true);
        NIGHTMARE_SLEEP_EVENT = builder.comment("Enable nightmare sleep teleports").define("nightmareSleepEvent", true);
        ENDLESS_MINE_EVENT = builder.comment("Enable the cave-stay event that moves players to the Endless Mine").define("endlessMineEvent", true);
        PLAYER79 = builder.comment("Enable Player79").define("player79", true);
        SCOPOPHOBIA = builder.comment("Enable Scopophobia").define("scopophobia", true);
        PLAYER79_ANTI_CHEAT = builder.comment("Prevents players from switching to Creative mode in survival worlds").define("player79AntiCheat", true);
        ENTITY_SPAWN_DELAY = builder.comment("Entity spawn delay in ticks").defineInRange("entitySpawnDelay", 6000, 1, Integer.MAX_VALUE);
        builder.pop();
        // SPEC is assigned last, once every value handle exists; DoNotJoinMod registers it while
        // the mod is being constructed.
        SPEC = builder.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // The event fires for every config this mod registers, the client one on load and on every
        // save from the settings screen. Each switch the two files share is on only when both have
        // it on (a file not loaded counts as on). The client's Event Interval sets the delay; a
        // dedicated server, which loads no client file, takes the common key.
        boolean common = SPEC.isLoaded();
        boolean client = DoNotJoinClientConfig.SPEC.isLoaded();
        // Example: common horrorEvents true and client false, with both loaded, gives false; on a
        // dedicated server client is false, so the common value alone decides.
        horrorEvents = (!common || HORROR_EVENTS.get()) && (!client || DoNotJoinClientConfig.HORROR_EVENTS.get());
        rareEvents = (!common || RARE_EVENTS.get()) && (!client || DoNotJoinClientConfig.RARE_EVENTS.get());
        // Example: an Event Interval of 30 seconds becomes 600 ticks, and this replaces the common
        // entitySpawnDelay whenever the client file is loaded.
        entitySpawnDelay = client ? DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get() * 20 : ENTITY_SPAWN_DELAY.get();
        // Comparing specs by identity keeps the client config from overwriting the other fields.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Past the identity check only the common file is read, and these switches have no client
        // counterpart. keepInventory is passed to a game rule by DoNotJoinMod when a server
        // starts.
        keepInventory = KEEP_INVENTORY.get();
        dimensionTeleportEvents = DIMENSION_TELEPORT_EVENTS.get();
        paradiseEvent = PARADISE_EVENT.get();
        sandboxEvent = SANDBOX_EVENT.get();
        darknessSleepEvent = DARKNESS_SLEEP_EVENT.get();
        player79GrasslandsEvent = PLAYER79_GRASSLANDS_EVENT.get();
        player79WakeEvent = PLAYER79_WAKE_EVENT.get();
        nightmareSleepEvent = NIGHTMARE_SLEEP_EVENT.get();
        endlessMineEvent = ENDLESS_MINE_EVENT.get();
        player79 = PLAYER79.get();
        scopophobia = SCOPOPHOBIA.get();
        player79AntiCheat = PLAYER79_ANTI_CHEAT.get();
    }

    public static boolean rareEventsEnabled() {
        // horrorEvents here is already the combined value of both files, so turning horror events
        // off in either one stops rare events.
        return horrorEvents && rareEvents;
    }

    public static boolean dimensionTeleportEventsEnabled() {
        // Middle layer of the hierarchy: each teleporting event below goes through this method, so
        // it inherits both the horrorEvents and dimensionTeleportEvents switches.
        return horrorEvents && dimensionTeleportEvents;
    }

    public static boolean paradiseEventEnabled() {
        // Example: horrorEvents true, dimensionTeleportEvents false and paradiseEvent true returns
        // false; all three must be true.
        return dimensionTeleportEventsEnabled() && paradiseEvent;
    }

    public static boolean sandboxEventEnabled() {
        return dimensionTeleportEventsEnabled() && sandboxEvent;
    }

    public static boolean darknessSleepEventEnabled() {
        return dimensionTeleportEventsEnabled() && darknessSleepEvent;
    }

    public static boolean player79GrasslandsEventEnabled() {
        return dimensionTeleportEventsEnabled() && player79GrasslandsEvent;
    }

    public static boolean player79WakeEventEnabled() {
        return dimensionTeleportEventsEnabled() && player79WakeEvent;
    }

    public static boolean nightmareSleepEventEnabled() {
        return dimensionTeleportEventsEnabled() && nightmareSleepEvent;
    }

    public static boolean endlessMineEventEnabled() {
        // Same three-switch rule as the other teleport events, with endlessMineEvent as the last
        // check.
        return dimensionTeleportEventsEnabled() && endlessMineEvent;
    }
}
