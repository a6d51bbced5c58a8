/*
 * Registers the computer menu type in the "do_not_join" namespace. register(bus) attaches the
 * DeferredRegister so the type exists once the registry event fires.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.menu.ComputerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    /**
     * A private constructor, since the class holds only static members.
     */
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "do_not_join");

    /**
     * The id becomes do_not_join:computer. COMPUTER.get() works only after the menu registry event
     * has run.
     */
    public static final RegistryObject<MenuType<ComputerMenu>> COMPUTER =
            MENUS.register("computer", () ->
                    // IForgeMenuType.create takes an IContainerFactory<M>, i.e. (int, Inventory, FriendlyByteBuf) -> M
                    IForgeMenuType.create(ComputerMenu::new)
            );

    /**
     * Must be called with the mod event bus during mod construction, before registry events fire,
     * or COMPUTER never resolves.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
