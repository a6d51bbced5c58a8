package com.example.donotjoin.client;

import com.example.donotjoin.client.gui.DoNotJoinSettingsScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Gives the mod list's config button the settings screen, opened on top of the mod list.
 */
public final class DoNotJoinClientConfigScreen {
    private DoNotJoinClientConfigScreen() {
    }

    /**
     * Registering again replaces the same extension point, so a second call changes nothing.
     */
    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new DoNotJoinSettingsScreen(parent)));
    }
}
