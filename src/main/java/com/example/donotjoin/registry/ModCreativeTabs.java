/*
 * Registers two creative-mode tabs under the "do_not_join" namespace through one DeferredRegister,
 * TABS. Each tab is built lazily by a supplier that chains CreativeModeTab.builder() calls: a text
 * component made from a fixed string, a supplier creating an ItemStack of one ModItems entry, a
 * lambda that passes items to its output one by one, and a final build call. Nothing is created
 * until TABS is attached to the mod event bus, after which Forge runs the suppliers during
 * registration and fills the RegistryObject fields. Every item lookup sits inside a supplier or
 * lambda, so ModItems entries are read only after their own registration.
 */
package com.example.donotjoin.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, so loading this class creates TABS and queues both tab registrations as
 * a side effect of its static initializer.
 */
public class ModCreativeTabs {

    /**
     * Entries registered here get ids in the "do_not_join" namespace, so "do_not_join_tab" becomes
     * do_not_join:do_not_join_tab. Both registrations below run in this class's static
     * initializer, so they are queued before any outside code can attach TABS to an event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "do_not_join");

    // ============================================================
    // Main Do Not Join Tab
    // ============================================================
    public static final RegistryObject<CreativeModeTab> DONOTJOIN_TAB =
            TABS.register("do_not_join_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Do Not Join"))
                    .m_257737_(() -> new ItemStack(ModItems.OLD_SPAWN_EGG.get()))
                    .m_257501_((parameters, output) -> {
                        // The lambda runs only when the game builds this tab's contents, so each
                        // .get() resolves its RegistryObject at that moment rather than when this
                        // class loads, and a ModItems entry that was never registered fails here.
                        // Items appear in the order they are passed to output, so reordering these
                        // calls reorders the tab.
                        output.m_246326_(ModItems.RED_GAS_BLOCK.get());
                        output.m_246326_(ModItems.VOID_STATIC_BLOCK.get());
                        output.m_246326_(ModItems.WATCHING_DEPTH_BLOCK.get());
                        output.m_246326_(ModItems.FLESH_BLOCK.get());
                        output.m_246326_(ModItems.FLESH_ORGANS_BLOCK.get());
                        output.m_246326_(ModItems.FLESH_STEM.get());
                        output.m_246326_(ModItems.FLESH_VEINS_BLOCK.get());
                        output.m_246326_(ModItems.BLOODLUST.get());
                        output.m_246326_(ModItems.PINK_SAND.get());
                        output.m_246326_(ModItems.LUXURY_BLOCK.get());
                        output.m_246326_(ModItems.COMFORT_BLOCK.get());
                        output.m_246326_(ModItems.SOFT_BLOCK.get());
                        output.m_246326_(ModItems.SAND_CASTLE.get());
                        output.m_246326_(ModItems.SERVER_BLOCK.get());
                        output.m_246326_(ModItems.SERVER_BLOCK2.get());
                        output.m_246326_(ModItems.COMPUTER.get());
                        output.m_246326_(ModItems.LAUNDRY_MACHINE.get());
                        output.m_246326_(ModItems.WIRES.get());
                        output.m_246326_(ModItems.PAPER.get());

                        // Spawn Eggs
                        output.m_246326_(ModItems.CRIMSON_GEODE_SPAWN_EGG.get());
                        // OLD_SPAWN_EGG, further down this group, is also the item the builder's
                        // ItemStack supplier creates for this tab, so renaming or removing it
                        // affects two places.
                        output.m_246326_(ModItems.STAR_MONOLITH_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SNOW_SOUL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.GHOUL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_FLESHED_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_ONE_THAT_WAITS_SPAWN_EGG.get());
                        output.m_246326_(ModItems.UNKNOWN_PHASE2_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_BINARY_SPAWN_EGG.get());
                        output.m_246326_(ModItems.UNKNOWN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.CLAUSTROPHOBIA_SPAWN_EGG.get());
                        output.m_246326_(ModItems.PLAYER79_SPAWN_EGG.get());
                        output.m_246326_(ModItems.PLAYER79_GLIDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.PLAYER79_SPIDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.PLAYER79_BEAST_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SYSTEM_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FORGOTTEN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.IRIS_SPAWN_EGG.get());
                        output.m_246326_(ModItems.BUG_SPAWN_EGG.get());
                        output.m_246326_(ModItems.OUTCAST_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_SPLIT_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_TEMPLATE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_DANGLER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THEY_SEE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.THE_FEEDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.OLD_SPAWN_EGG.get());
                        output.m_246326_(ModItems.NOT_SEEN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.DONT_LOOK_SPAWN_EGG.get());
                        output.m_246326_(ModItems.US_SPAWN_EGG.get());

                        // Portals
                        output.m_246326_(ModItems.PORTAL_BLOCK_ITEM.get());
                        // Portal item names do not share one suffix, for example CITY_PORTAL and
                        // BASEMENT_PORTAL lack _ITEM, so each reference must match its ModItems
                        // field exactly.
                        output.m_246326_(ModItems.ORIGINAL_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.COPY_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.SEWERS_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.CITY_PORTAL.get());
                        output.m_246326_(ModItems.FAMILY_HOUSE_PORTAL.get());
                        output.m_246326_(ModItems.BASEMENT_PORTAL.get());
                        output.m_246326_(ModItems.PRISON_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.PUMPKIN_PATCH_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.FORMER_GRASSLANDS_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.FACILITY_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.PARTY_PALACE_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.SHACK_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.TOLERANCE_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.TURBULENT_PORTAL_ITEM.get());

                        // Megalophobia + Entamaphobia portals
                        output.m_246326_(ModItems.MEGALOPHOBIA_PORTAL.get());
                        output.m_246326_(ModItems.ENTAMAPHOBIA_PORTAL.get());

                        // These four portal items continue the portal group after the two phobia
                        // portals; CLAUSTROPHOBIA_PORTAL_ITEM is a separate field from
                        // CLAUSTROPHOBIA_SPAWN_EGG above.
                        output.m_246326_(ModItems.CLAUSTROPHOBIA_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.CHRIST_HOUSE_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.CORAL_DEPTHS_PORTAL_ITEM.get());
                        output.m_246326_(ModItems.HELL_BRIDGES_PORTAL_ITEM.get());

                        // The tab ends with these three blocks, so an entry appended to the end of
                        // the lambda appears after HELL_BLOCK.
                        output.m_246326_(ModItems.NULL_BLOCK.get());
                        output.m_246326_(ModItems.BINARY_BLOCK.get());
                        output.m_246326_(ModItems.HELL_BLOCK.get());
                    })
                    .m_257652_());

        // ============================================================
        // Do Not Join MiniGames Tab
        // ============================================================
    public static final RegistryObject<CreativeModeTab> DONOTJOIN_MINIGAMES_TAB =
            TABS.register("do_not_join_minigames_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Do Not Join MiniGames"))
                    .m_257737_(() -> new ItemStack(ModItems.FINISH.get()))
                    .m_257501_((parameters, output) -> {

                        // The second tab is built the same way: FINISH is both its first entry and
                        // the item its ItemStack supplier creates. These six items are added only
                        // in this tab's lambda and do not appear in the main tab.
                        output.m_246326_(ModItems.FINISH.get());
                        output.m_246326_(ModItems.CHECKPOINT.get());
                        output.m_246326_(ModItems.START.get());
                        output.m_246326_(ModItems.SMOOTH_QUARTZ_NO_CLIP_SLAB.get());
                        output.m_246326_(ModItems.GEODE_SPAWN.get());
                        output.m_246326_(ModItems.FINISH_LINE.get());

                    })
                    .m_257652_());
}
