/*
 * Declares the mod's items in the "do_not_join" namespace and queues each one on a single
 * DeferredRegister. There are three kinds: one plain item, block items that place a block from
 * ModBlocks, and spawn eggs that spawn an entity from ModEntities. Each register call stores only
 * a supplier, so nothing is built until Forge fires the item registry event for ITEMS. Each
 * supplier then reads a block or entity through its RegistryObject. These registers must already
 * be attached to the mod event bus, or that read will fail.
 */
package com.example.donotjoin.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static fields, which run in the order they are written when the class loads; each
 * call adds a named supplier to ITEMS and returns a RegistryObject that resolves only after
 * registration.
 */
public class ModItems {
    /**
     * Must stay the first field: static initialisers run top to bottom, so any register call
     * placed above it would see a null ITEMS; the namespace prefixes every id, so "paper" becomes
     * do_not_join:paper.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "do_not_join");

    /**
     * A plain item with default properties and no block attached, so it cannot be placed.
     */
    public static final RegistryObject<Item> PAPER = ITEMS.register("paper", () -> new Item(new Item.Properties()));

    // Copies of Blocks as items
    public static final RegistryObject<Item> RED_GAS_BLOCK = ITEMS.register("red_gas_block",
            () -> new BlockItem(ModBlocks.RED_GAS_BLOCK.get(), new Item.Properties()));
    /**
     * The block is read with get() inside the lambda, not at class load. Calling it eagerly would
     * fail because the block is not registered yet. Forge registers blocks before items, so by the
     * time this supplier runs the block exists.
     */
    public static final RegistryObject<Item> VOID_STATIC_BLOCK = ITEMS.register("void_static_block",
            () -> new BlockItem(ModBlocks.VOID_STATIC_BLOCK.get(), new Item.Properties()));
    /**
     * Each entry builds its own Item.Properties, so a setting added to one item's properties does
     * not reach the others.
     */
    public static final RegistryObject<Item> WATCHING_DEPTH_BLOCK = ITEMS.register("watching_depth_block",
            () -> new BlockItem(ModBlocks.WATCHING_DEPTH_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> SAND_CASTLE = ITEMS.register("sand_castle",
            () -> new BlockItem(ModBlocks.SAND_CASTLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> LUXURY_BLOCK = ITEMS.register("luxury_block",
            () -> new BlockItem(ModBlocks.LUXURY_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> SOFT_BLOCK = ITEMS.register("soft_block",
            () -> new BlockItem(ModBlocks.SOFT_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> COMFORT_BLOCK = ITEMS.register("comfort_block",
            () -> new BlockItem(ModBlocks.COMFORT_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> PINK_SAND = ITEMS.register("pink_sand",
            () -> new BlockItem(ModBlocks.PINK_SAND.get(), new Item.Properties()));

    // Copies of Portals as items
    public static final RegistryObject<Item> ENTAMAPHOBIA_PORTAL = ITEMS.register("entamaphobia_portal",
            () -> new BlockItem(ModBlocks.ENTAMAPHOBIA_PORTAL.get(), new Item.Properties()));
    /**
     * The id comes from the string, not the field name: renaming the field only affects Java code,
     * while changing "claustrophobia_portal" changes the item id that models, language keys and
     * saved stacks refer to.
     */
    public static final RegistryObject<Item> CLAUSTROPHOBIA_PORTAL_ITEM = ITEMS.register("claustrophobia_portal",
            () -> new BlockItem(ModBlocks.CLAUSTROPHOBIA_PORTAL.get(), new Item.Properties()));

    public static final RegistryObject<Item> MEGALOPHOBIA_PORTAL = ITEMS.register("megalophobia_portal",
            () -> new BlockItem(ModBlocks.MEGALOPHOBIA_PORTAL.get(), new Item.Properties()));

    public static final RegistryObject<Item> BINARY_BLOCK = ITEMS.register("binary_block",
            () -> new BlockItem(ModBlocks.BINARY_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> COMPUTER = ITEMS.register("computer",
            () -> new BlockItem(ModBlocks.COMPUTER.get(), new Item.Properties()));
    /**
     * Field and id differ here too: the field carries an _ITEM suffix, but the registered id is
     * do_not_join:original_portal.
     */
    public static final RegistryObject<Item> ORIGINAL_PORTAL_ITEM = ITEMS.register("original_portal",
            () -> new BlockItem(ModBlocks.ORIGINAL_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CITY_PORTAL = ITEMS.register("city_portal",
            () -> new BlockItem(ModBlocks.CITY_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> FAMILY_HOUSE_PORTAL = ITEMS.register("family_house_portal",
            () -> new BlockItem(ModBlocks.FAMILY_HOUSE_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> BASEMENT_PORTAL = ITEMS.register("basement_portal",
            () -> new BlockItem(ModBlocks.BASEMENT_PORTAL.get(), new Item.Properties()));
    /**
     * Registered as "portal_block", matching the block field name rather than the Java field
     * PORTAL_BLOCK_ITEM.
     */
    public static final RegistryObject<Item> PORTAL_BLOCK_ITEM = ITEMS.register("portal_block",
            () -> new BlockItem(ModBlocks.PORTAL_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> COPY_PORTAL_ITEM = ITEMS.register("copy_portal",
            () -> new BlockItem(ModBlocks.COPY_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEWERS_PORTAL_ITEM = ITEMS.register("sewers_portal",
            () -> new BlockItem(ModBlocks.SEWERS_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> PRISON_PORTAL_ITEM = ITEMS.register("prison_portal",
            () -> new BlockItem(ModBlocks.PRISON_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> PUMPKIN_PATCH_PORTAL_ITEM = ITEMS.register("pumpkin_patch_portal",
            () -> new BlockItem(ModBlocks.PUMPKIN_PATCH_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> FORMER_GRASSLANDS_PORTAL_ITEM = ITEMS.register("former_grasslands_portal",
            () -> new BlockItem(ModBlocks.FORMER_GRASSLANDS_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> FACILITY_PORTAL_ITEM = ITEMS.register("facility_portal",
            () -> new BlockItem(ModBlocks.FACILITY_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> PARTY_PALACE_PORTAL_ITEM = ITEMS.register("party_palace_portal",
            () -> new BlockItem(ModBlocks.PARTY_PALACE_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> SHACK_PORTAL_ITEM = ITEMS.register("shack_portal",
            () -> new BlockItem(ModBlocks.SHACK_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> TOLERANCE_PORTAL_ITEM = ITEMS.register("tolerance_portal",
            () -> new BlockItem(ModBlocks.TOLERANCE_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> TURBULENT_PORTAL_ITEM = ITEMS.register("turbulent_portal",
            () -> new BlockItem(ModBlocks.TURBULENT_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> NULL_BLOCK = ITEMS.register("null_block",
            () -> new BlockItem(ModBlocks.NULL_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> SERVER_BLOCK = ITEMS.register("server_block",
            () -> new BlockItem(ModBlocks.SERVER_BLOCK.get(), new Item.Properties()));
    /**
     * Ids must be unique within ITEMS: "server_block2" and "server_block" are different strings.
     * Reusing one makes DeferredRegister.register throw an IllegalArgumentException while the
     * class is still loading.
     */
    public static final RegistryObject<Item> SERVER_BLOCK2 = ITEMS.register("server_block2",
            () -> new BlockItem(ModBlocks.SERVER_BLOCK2.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESH_BLOCK = ITEMS.register("flesh_block",
            () -> new BlockItem(ModBlocks.FLESH_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESH_ORGANS_BLOCK = ITEMS.register("flesh_organs_block",
            () -> new BlockItem(ModBlocks.FLESH_ORGANS_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESH_STEM = ITEMS.register("flesh_stem",
            () -> new BlockItem(ModBlocks.FLESH_STEM.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESH_VEINS_BLOCK = ITEMS.register("flesh_veins_block",
            () -> new BlockItem(ModBlocks.FLESH_VEINS_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> BLOODLUST = ITEMS.register("bloodlust",
            () -> new BlockItem(ModBlocks.BLOODLUST.get(), new Item.Properties()));
    public static final RegistryObject<Item> HELL_BRIDGES_PORTAL_ITEM = ITEMS.register("hell_bridges_portal",
            () -> new BlockItem(ModBlocks.HELL_BRIDGES_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CHRIST_HOUSE_PORTAL_ITEM = ITEMS.register("christ_house_portal",
            () -> new BlockItem(ModBlocks.CHRIST_HOUSE_PORTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CORAL_DEPTHS_PORTAL_ITEM = ITEMS.register("coral_depths_portal",
            () -> new BlockItem(ModBlocks.CORAL_DEPTHS_PORTAL.get(), new Item.Properties()));
    /**
     * Using this item in the world places ModBlocks.LAUNDRY_MACHINE. The state placed is whatever
     * that block's own placement logic returns.
     */
    public static final RegistryObject<Item> LAUNDRY_MACHINE = ITEMS.register("laundry_machine",
            () -> new BlockItem(ModBlocks.LAUNDRY_MACHINE.get(), new Item.Properties()));
    public static final RegistryObject<Item> HELL_BLOCK = ITEMS.register("hell_block",
            () -> new BlockItem(ModBlocks.HELL_BLOCK.get(), new Item.Properties()));
    /**
     * Every block item above follows the same shape. A new one needs a matching ModBlocks field,
     * and that block must be registered by the time the item registry event fires.
     */
    public static final RegistryObject<Item> WIRES = ITEMS.register("wires",
            () -> new BlockItem(ModBlocks.WIRES.get(), new Item.Properties()));

    // Spawn eggs
    public static final RegistryObject<Item> CLAUSTROPHOBIA_SPAWN_EGG = ITEMS.register("claustrophobia_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CLAUSTROPHOBIA, 0x1A1A1A, 0x7A7A7A, new Item.Properties()));
    /**
     * The entity is passed as its RegistryObject, which acts as a Supplier, not as a get() result.
     * ForgeSpawnEggItem resolves it only when the type is needed, so the item can be built before
     * the entity type exists. The two ints are the egg's base and spot colours as 0xRRGGBB.
     */
    public static final RegistryObject<Item> NOT_SEEN_SPAWN_EGG = ITEMS.register("not_seen_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NOT_SEEN, 0x000000, 0x444444, new Item.Properties()));
    public static final RegistryObject<Item> THE_BINARY_SPAWN_EGG = ITEMS.register("the_binary_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_BINARY, 0xFF66, 0x000000, new Item.Properties()));
    public static final RegistryObject<Item> UNKNOWN_PHASE2_SPAWN_EGG = ITEMS.register("unknown_phase2_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.UNKNOWN_PHASE2, 0x111111, 0xFF4DFF, new Item.Properties()));

    /**
     * Split across lines only for length; it registers exactly like the other eggs.
     * ForgeSpawnEggItem keeps its own list of mod eggs and applies their colours itself, so no
     * separate colour handler is registered here.
     */
    public static final RegistryObject<Item> THE_ONE_THAT_WAITS_SPAWN_EGG = ITEMS.register(
            "the_one_that_waits_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_ONE_THAT_WAITS, 0x050505, 0xAA0000, new Item.Properties())
    );

    // Blocks (items)
    public static final RegistryObject<Item> FINISH = ITEMS.register("finish",
            () -> new BlockItem(ModBlocks.FINISH.get(), new Item.Properties()));
    /**
     * "start", "checkpoint" and "finish" are separate ids, each bound to its own ModBlocks entry,
     * so the three items place three different blocks.
     */
    public static final RegistryObject<Item> CHECKPOINT = ITEMS.register("checkpoint",
            () -> new BlockItem(ModBlocks.CHECKPOINT.get(), new Item.Properties()));
    public static final RegistryObject<Item> START = ITEMS.register("start",
            () -> new BlockItem(ModBlocks.START.get(), new Item.Properties()));
    /**
     * The item simply places SMOOTH_QUARTZ_NO_CLIP_SLAB. Any slab stacking or collision behaviour
     * belongs to that block, not to this BlockItem.
     */
    public static final RegistryObject<Item> SMOOTH_QUARTZ_NO_CLIP_SLAB = ITEMS.register("smooth_quartz_no_clip_slab",
            () -> new BlockItem(ModBlocks.SMOOTH_QUARTZ_NO_CLIP_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> GEODE_SPAWN = ITEMS.register("geode_spawn",
            () -> new BlockItem(ModBlocks.GEODE_SPAWN.get(), new Item.Properties()));
    public static final RegistryObject<Item> FINISH_LINE = ITEMS.register("finish_line",
            () -> new BlockItem(ModBlocks.FINISH_LINE.get(), new Item.Properties()));

    // More spawn eggs
    public static final RegistryObject<Item> CRIMSON_GEODE_SPAWN_EGG = ITEMS.register("crimson_geode_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CRIMSON_GEODE, 0x330000, 0xFF1A1A, new Item.Properties()));

    /**
     * Worked colour example: 0x0B1020 splits into red 0x0B (11), green 0x10 (16) and blue 0x20
     * (32) for the base, and 0xEAF6FF is the spot colour.
     */
    public static final RegistryObject<Item> STAR_MONOLITH_SPAWN_EGG = ITEMS.register("star_monolith_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.STAR_MONOLITH, 0x0B1020, 0xEAF6FF, new Item.Properties()));

    public static final RegistryObject<Item> SNOW_SOUL_SPAWN_EGG = ITEMS.register("snow_soul_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SNOW_SOUL, 0xDCEEFF, 0x6EA8FF, new Item.Properties()));

    /**
     * Colours need not be unique, only ids: this egg and PLAYER79_SPAWN_EGG both use 0x000000 with
     * 0xFFFFFF, so the two look identical in an inventory.
     */
    public static final RegistryObject<Item> PLAYER79_STAND_SPAWN_EGG = ITEMS.register("player79_stand_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79_STAND, 0x000000, 0xFFFFFF, new Item.Properties()));

    /**
     * The pair 0x050505 / 0xAA0000 is shared by three eggs: this one, THE_ONE_THAT_WAITS_SPAWN_EGG
     * and SYSTEM_SPAWN_EGG.
     */
    public static final RegistryObject<Item> PLAYER79_FORM_SPAWN_EGG = ITEMS.register("player79_form_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79_FORM, 0x050505, 0xAA0000, new Item.Properties()));

    public static final RegistryObject<Item> GHOUL_SPAWN_EGG = ITEMS.register("ghoul_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GHOUL, 0x220000, 0xAA0000, new Item.Properties()));

    public static final RegistryObject<Item> THE_FLESHED_SPAWN_EGG = ITEMS.register("the_fleshed_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_FLESHED, 0x7A1F22, 0xE3A19B, new Item.Properties()));

    public static final RegistryObject<Item> DONT_LOOK_SPAWN_EGG = ITEMS.register("dont_look_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DONT_LOOK, 0x111111, 0xAA0000, new Item.Properties()));

    public static final RegistryObject<Item> PLAYER79_GLIDER_SPAWN_EGG = ITEMS.register("player79_glider_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79_GLIDER, 0x050505, 0x55AAFF, new Item.Properties()));

    /**
     * US_SPAWN_EGG and THE_TEMPLATE_SPAWN_EGG both use 0x222222 with 0xFFFFFF; only their ids and
     * entity types tell them apart.
     */
    public static final RegistryObject<Item> US_SPAWN_EGG = ITEMS.register("us_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.US, 0x222222, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> PLAYER79_SPIDER_SPAWN_EGG = ITEMS.register("player79_spider_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79_SPIDER, 0x050505, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> UNKNOWN_SPAWN_EGG = ITEMS.register("unknown_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.UNKNOWN, 0x111111, 0x777777, new Item.Properties()));

    public static final RegistryObject<Item> PLAYER79_BEAST_SPAWN_EGG = ITEMS.register("player79_beast_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79_BEAST, 0x050505, 0x990000, new Item.Properties()));

    /**
     * Spawns ModEntities.PLAYER79, a separate entity type from the PLAYER79_STAND, FORM, GLIDER,
     * SPIDER and BEAST eggs, even though several of them share colours.
     */
    public static final RegistryObject<Item> PLAYER79_SPAWN_EGG = ITEMS.register("player79_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PLAYER79, 0x000000, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> SYSTEM_SPAWN_EGG = ITEMS.register("system_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SYSTEM, 0x050505, 0xAA0000, new Item.Properties()));

    public static final RegistryObject<Item> FORGOTTEN_SPAWN_EGG = ITEMS.register("forgotten_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FORGOTTEN, 0x1A1A1A, 0x444444, new Item.Properties()));

    public static final RegistryObject<Item> IRIS_SPAWN_EGG = ITEMS.register("iris_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.IRIS, 0x220022, 0xFF00FF, new Item.Properties()));

    public static final RegistryObject<Item> THE_FEEDER_SPAWN_EGG = ITEMS.register("the_feeder_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_FEEDER, 0x06151F, 0x34C6D3, new Item.Properties()));

    /**
     * Same constructor as every egg: the entity supplier first, then the base colour, then the
     * spot colour, then the item properties.
     */
    public static final RegistryObject<Item> BUG_SPAWN_EGG = ITEMS.register("bug_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BUG, 0x003300, 0x00FF00, new Item.Properties()));

    public static final RegistryObject<Item> OUTCAST_SPAWN_EGG = ITEMS.register("outcast_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OUTCAST, 0x333333, 0xBBBBBB, new Item.Properties()));

    public static final RegistryObject<Item> THE_SPLIT_SPAWN_EGG = ITEMS.register("the_split_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_SPLIT, 0x550000, 0xDD0000, new Item.Properties()));

    public static final RegistryObject<Item> THE_TEMPLATE_SPAWN_EGG = ITEMS.register("the_template_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_TEMPLATE, 0x222222, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> THE_DANGLER_SPAWN_EGG = ITEMS.register("the_dangler_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_DANGLER, 0x111111, 0x880000, new Item.Properties()));

    public static final RegistryObject<Item> OLD_SPAWN_EGG = ITEMS.register("old_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OLD, 0x050505, 0x222222, new Item.Properties()));

    /**
     * ForgeSpawnEggItem requires an entity type that extends Mob. Any new egg must therefore point
     * at a ModEntities entry of a Mob type, or this line will not compile.
     */
    public static final RegistryObject<Item> THEY_SEE_SPAWN_EGG = ITEMS.register("they_see_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THEY_SEE, 0x111111, 0xFFFFFF, new Item.Properties()));
}
