// Stand-in for the host's ModLoadingContext.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The loading context of the mod being constructed: collects the configs it registers. */
public class ModLoadingContext {
    private static ModLoadingContext current = new ModLoadingContext("minecraft");

    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    /** Stand-in plumbing: the loader makes one per mod and sets it current while the mod is constructed. */
    public ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    /** Stand-in plumbing: makes this the context get() returns. */
    public static void setCurrent(ModLoadingContext context) {
        current = context;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }

    /** A second registration for the same point replaces the first, as the host's mod container does. */
    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    /** Stand-in plumbing (the host's ModContainer#getCustomExtension): the extension registered for point. */
    public <T extends Record & IExtensionPoint<T>> Optional<T> getExtensionPoint(Class<T> point) {
        Supplier<?> extension = extensionPoints.get(point);
        return extension == null ? Optional.empty() : Optional.of(point.cast(extension.get()));
    }

    /** Stand-in plumbing: the configs registered so far, in order. */
    public List<ModConfig> configs() {
        return configs;
    }
}
