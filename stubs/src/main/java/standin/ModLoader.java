// Stand-in plumbing: the host's mod loading (FML): finds, constructs and sets up the mods on the classpath.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.net.URI;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * load(): scans the classpath (directories and jars) for @Mod classes; for each, sets up its loading context
 * and mod bus, constructs it, registers the @Mod.EventBusSubscriber classes of the same classpath root on their
 * bus (MOD or FORGE) when their dists include the current one, loads its CLIENT (client dist) and COMMON configs
 * (posting ModConfigEvent.Loading), then posts the registry events in registration order,
 * EntityAttributeCreationEvent, FMLCommonSetupEvent and FMLClientSetupEvent (client dist) on the mod buses.
 * Config files live in <standin.gameDir, default "run">/config.
 */
public final class ModLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** One loaded mod: its id, instance, contexts and configs. */
    public record LoadedMod(String modId, Object instance, FMLJavaModLoadingContext javaContext,
                            ModLoadingContext context) {
        public IEventBus modEventBus() {
            return javaContext.getModEventBus();
        }

        public List<ModConfig> configs() {
            return context.configs();
        }
    }

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static Path gameDir() {
        return Paths.get(System.getProperty("standin.gameDir", "run"));
    }

    public static Path configDir() {
        return gameDir().resolve("config");
    }

    /** Loads every mod on the classpath once; later calls do nothing. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ModLoader.class.getClassLoader();
        }
        Map<String, List<String>> modClassesByRoot = new LinkedHashMap<>();
        Map<String, List<String>> subscribersByRoot = new LinkedHashMap<>();
        List<Path> roots = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                addRoot(Paths.get(entry), roots);
            }
        }
        // a launcher that loads the game in a class loader of its own (e.g. exec:java) lists the roots there
        if (loader instanceof java.net.URLClassLoader urls) {
            for (java.net.URL url : urls.getURLs()) {
                if ("file".equals(url.getProtocol())) {
                    addRoot(Paths.get(URI.create(url.toString())), roots);
                }
            }
        }
        for (Path root : roots) {
            scanRoot(root, modClassesByRoot, subscribersByRoot);
        }

        // construct
        for (Map.Entry<String, List<String>> root : modClassesByRoot.entrySet()) {
            for (String className : root.getValue()) {
                Class<?> modClass = loadClass(className, loader, false);
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod == null) {
                    continue;
                }
                if (MODS.containsKey(mod.value())) {
                    System.err.println("[ModLoader] mod " + mod.value() + " found twice on the classpath; using the first ("
                            + MODS.get(mod.value()).instance().getClass().getName() + ")");
                    continue;
                }
                LoadedMod loadedMod = construct(mod.value(), modClass);
                MODS.put(mod.value(), loadedMod);
                injectSubscribers(loadedMod, subscribersByRoot.getOrDefault(root.getKey(), List.of()), loader);
            }
        }

        // configs (the loader reads them right after construction: client configs first, then common ones)
        for (ModConfig.Type type : List.of(ModConfig.Type.CLIENT, ModConfig.Type.COMMON)) {
            for (LoadedMod mod : MODS.values()) {
                activate(mod);
                for (ModConfig config : mod.configs()) {
                    if (config.getType() == type && (type == ModConfig.Type.COMMON || FMLEnvironment.dist.isClient())) {
                        config.load(configDir());
                        LOADED_TEXT.put(config, fileText(config));
                        mod.modEventBus().post(new ModConfigEvent.Loading(config));
                    }
                }
            }
        }

        // registries, in registration order (blocks before items before block entities...)
        for (ForgeRegistry<?> registry : ForgeRegistries.inRegistrationOrder()) {
            postToAll(() -> new RegisterEvent(registry));
        }

        postToAll(() -> new EntityAttributeCreationEvent(DefaultAttributes.liveMap()));
        postToAll(FMLCommonSetupEvent::new);
        if (FMLEnvironment.dist.isClient()) {
            postToAll(FMLClientSetupEvent::new);
            Minecraft.getInstance().loadClientResources(ModLoader::postModBusEvent);
        }
    }

    /** Posts one event on every loaded mod's bus (the client posts its resource-loading events this way). */
    public static synchronized void postModBusEvent(Event event) {
        for (LoadedMod mod : MODS.values()) {
            activate(mod);
            mod.modEventBus().post(event);
        }
    }

    /** The object registered under id in the registry the key names (e.g. Registries.f_256783_, chunk generator codecs), or null. */
    public static Object lookup(ResourceKey<?> registryKey, ResourceLocation id) {
        return ForgeRegistries.registry(registryKey).getValue(id);
    }

    private static void postToAll(java.util.function.Supplier<Event> event) {
        for (LoadedMod mod : MODS.values()) {
            activate(mod);
            mod.modEventBus().post(event.get());
        }
    }

    private static void activate(LoadedMod mod) {
        FMLJavaModLoadingContext.setCurrent(mod.javaContext());
        ModLoadingContext.setCurrent(mod.context());
    }

    private static LoadedMod construct(String modId, Class<?> modClass) {
        FMLJavaModLoadingContext javaContext = new FMLJavaModLoadingContext(modId);
        ModLoadingContext context = new ModLoadingContext(modId);
        FMLJavaModLoadingContext.setCurrent(javaContext);
        ModLoadingContext.setCurrent(context);
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object instance = ctor.newInstance();
            return new LoadedMod(modId, instance, javaContext, context);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to construct mod " + modId + " (" + modClass.getName() + ")", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId + " (" + modClass.getName() + ")", e);
        }
    }

    private static void injectSubscribers(LoadedMod mod, List<String> classNames, ClassLoader loader) {
        for (String className : classNames) {
            Class<?> c = loadClass(className, loader, false);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) {
                continue;
            }
            String modId = sub.modid().isEmpty() ? mod.modId() : sub.modid();
            if (!modId.equals(mod.modId()) || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                continue;
            }
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.modEventBus() : MinecraftForge.EVENT_BUS;
            bus.register(loadClass(className, loader, true));
        }
    }

    private static Class<?> loadClass(String name, ClassLoader loader, boolean initialize) {
        try {
            return Class.forName(name, initialize, loader);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load class " + name, e);
        }
    }

    /** Adds a classpath entry, and the entries a jar's manifest Class-Path names (as a test runner's booter jar does). */
    private static void addRoot(Path entry, List<Path> roots) {
        Path normal = entry.toAbsolutePath().normalize();
        if (roots.contains(normal)) {
            return;
        }
        roots.add(normal);
        if (!Files.isRegularFile(normal) || !normal.toString().endsWith(".jar")) {
            return;
        }
        try (JarFile jar = new JarFile(normal.toFile())) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath == null) {
                return;
            }
            for (String item : classPath.trim().split("\\s+")) {
                if (item.isEmpty()) {
                    continue;
                }
                try {
                    URI uri = normal.getParent().toUri().resolve(item);
                    addRoot(Paths.get(uri), roots);
                } catch (IllegalArgumentException | java.nio.file.FileSystemNotFoundException e) {
                    // not a file entry: nothing to scan
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read classpath jar " + normal, e);
        }
    }

    private static void scanRoot(Path root, Map<String, List<String>> mods, Map<String, List<String>> subscribers) {
        String key = root.toAbsolutePath().normalize().toString();
        List<String> modList = new ArrayList<>();
        List<String> subList = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                        classify(name, Files.readAllBytes(p), modList, subList);
                    }
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(root.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        if (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) {
                            continue;
                        }
                        try (InputStream in = zip.getInputStream(e)) {
                            classify(e.getName(), in.readAllBytes(), modList, subList);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot scan classpath entry " + root, e);
        }
        Collections.sort(modList);
        Collections.sort(subList);
        if (!modList.isEmpty()) {
            mods.put(key, modList);
        }
        if (!subList.isEmpty()) {
            subscribers.put(key, subList);
        }
    }

    private static void classify(String path, byte[] bytes, List<String> mods, List<String> subscribers) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String className = path.substring(0, path.length() - ".class".length()).replace('/', '.');
        if (className.startsWith("net.minecraftforge.")) {
            return;
        }
        if (text.contains(SUBSCRIBER_DESC)) {
            subscribers.add(className);
        }
        if (text.contains(MOD_DESC)) {
            mods.add(className);
        }
    }

    /** The mods loaded so far, by mod id. */
    public static synchronized Map<String, LoadedMod> mods() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(MODS));
    }

    /** The file of the spec's config was written: posts ModConfigEvent.Reloading for it (as the host's file watcher does). */
    public static synchronized void configSaved(net.minecraftforge.common.ForgeConfigSpec spec) {
        for (LoadedMod mod : MODS.values()) {
            for (ModConfig config : mod.configs()) {
                if (config.getSpec() == spec && config.getConfigData() != null) {
                    LOADED_TEXT.put(config, fileText(config));
                    activate(mod);
                    mod.modEventBus().post(new ModConfigEvent.Reloading(config));
                }
            }
        }
    }

    /** The text of each config file as last loaded or saved: the file watcher reloads only files that changed since. */
    private static final Map<ModConfig, String> LOADED_TEXT = new java.util.HashMap<>();

    private static String fileText(ModConfig config) {
        try {
            return Files.readString(configDir().resolve(config.getFileName()));
        } catch (IOException e) {
            return "";
        }
    }

    /** Re-reads every loaded config file that changed and posts ModConfigEvent.Reloading for it (as the host does when a file changes). */
    public static synchronized void reloadConfigs() {
        for (LoadedMod mod : MODS.values()) {
            activate(mod);
            for (ModConfig config : mod.configs()) {
                if (config.getConfigData() != null && !fileText(config).equals(LOADED_TEXT.get(config))) {
                    config.load(configDir());
                    LOADED_TEXT.put(config, fileText(config));
                    mod.modEventBus().post(new ModConfigEvent.Reloading(config));
                }
            }
        }
    }
}
