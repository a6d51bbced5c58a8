// Stand-in for the host's ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.IExtensionPoint;

import standin.ModLoader;

public class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    /** What the mod list's config button opens, on top of the mod list screen (the parent). */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction)
            implements IExtensionPoint<ConfigScreenFactory> {
    }

    /** The config screen factory the mod registered, as the mod list's config button looks it up. */
    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        ModLoader.LoadedMod mod = ModLoader.mods().get(modId);
        return mod == null ? Optional.empty()
                : mod.context().getExtensionPoint(ConfigScreenFactory.class).map(ConfigScreenFactory::screenFunction);
    }
}
