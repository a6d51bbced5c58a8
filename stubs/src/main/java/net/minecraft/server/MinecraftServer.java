// Stand-in for the host's MinecraftServer.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.serialization.Codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

import standin.ModLoader;
import standin.Recorder;

/**
 * The integrated server: its levels (the overworld plus one per data/<ns>/dimension/*.json), the player list,
 * the commands, a queue of tasks and the tick that drives everything.
 */
public class MinecraftServer {
    private static final Pattern DIMENSION_FILE = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_./-]+)\\.json");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final MinecraftSessionService sessionService = new MinecraftSessionService();
    private final Commands commands = new Commands();
    private final List<TickTask> pendingTasks = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private int tickCount;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;

    protected MinecraftServer() {
    }

    // ---- start (stand-in plumbing) ----

    /**
     * Starts the integrated server: becomes ServerLifecycleHooks' current server, builds the overworld and one
     * level per dimension JSON on the classpath (its generator decoded through the codec registered for the
     * JSON's generator type), and posts RegisterCommandsEvent, then ServerStartedEvent. Call after the mod is loaded.
     */
    public static MinecraftServer startStandIn() {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        server.levels.put(Level.f_46428_, new ServerLevel(server, Level.f_46428_, null));
        for (Map.Entry<ResourceLocation, JsonObject> dimension : findDimensionJsons().entrySet()) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimension.getKey());
            if (server.levels.containsKey(key)) {
                continue;
            }
            ChunkGenerator generator = decodeGenerator(dimension.getKey(), dimension.getValue());
            server.levels.put(key, new ServerLevel(server, key, generator));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Stops the server (stand-in plumbing): every player logs out, levels are saved, the current server is cleared. */
    public void stopServer() {
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            playerList.remove(player);
        }
        m_195514_(true, true, true);
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Logs a player in to the overworld (stand-in plumbing for the local player of the start). */
    public ServerPlayer logIn(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(this, m_129783_(), profile);
        playerList.placeNewPlayer(player);
        return player;
    }

    /**
     * The generator of one dimension JSON: decoded through the Codec registered (Registries.f_256783_) under
     * its generator type; null (plain default terrain) when that type is not registered, e.g. minecraft:noise.
     */
    private static ChunkGenerator decodeGenerator(ResourceLocation dimension, JsonObject json) {
        if (!json.has("generator") || !json.get("generator").isJsonObject()) {
            throw new IllegalStateException("Dimension " + dimension + " has no generator object: " + json);
        }
        JsonObject generatorJson = json.getAsJsonObject("generator");
        ResourceLocation type = new ResourceLocation(generatorJson.get("type").getAsString());
        Object codec = ModLoader.lookup(Registries.f_256783_, type);
        if (type.toString().equals("minecraft:flat") && codec == null) {
            return flatTerrain(generatorJson.getAsJsonObject("settings"));
        }
        if (!(codec instanceof Codec<?> generatorCodec)) {
            return null;
        }
        try {
            return (ChunkGenerator) generatorCodec.decode(generatorJson);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Dimension " + dimension + ": cannot decode generator " + type + ": "
                    + e.getMessage(), e);
        }
    }

    /** A "minecraft:flat" generator from its settings: layers bottom up ({block, height}), biome, features flag. */
    private static ChunkGenerator flatTerrain(JsonObject settings) {
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement element : settings.getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            Block block = Blocks.byName(layer.get("block").getAsString());
            if (block == null) {
                throw new IllegalStateException("Flat layer of an unknown block: " + layer);
            }
            for (int i = 0; i < layer.get("height").getAsInt(); i++) {
                layers.add(block.m_49966_());
            }
        }
        String biome = settings.has("biome") ? settings.get("biome").getAsString() : "minecraft:plains";
        boolean features = settings.has("features") && settings.get("features").getAsBoolean();
        return new ServerLevel.FlatTerrain(layers, new BiomeSource(List.of(new ResourceLocation(biome))), features);
    }

    /** Every data/<ns>/dimension/<path>.json visible to the class loader, by dimension id (first one wins). */
    private static Map<ResourceLocation, JsonObject> findDimensionJsons() {
        Map<String, URL> found = new TreeMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = MinecraftServer.class.getClassLoader();
        }
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("data"))) {
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()).getParent());
                } else if ("jar".equals(url.getProtocol())) {
                    roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list data/ on the classpath", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(Paths.get(entry));
            }
        }
        for (Path root : roots) {
            for (String name : listDimensionFiles(root)) {
                found.putIfAbsent(name, null);
            }
        }
        Map<ResourceLocation, JsonObject> result = new LinkedHashMap<>();
        for (String name : found.keySet()) {
            Matcher m = DIMENSION_FILE.matcher(name);
            if (!m.matches()) {
                continue;
            }
            try (InputStream in = loader.getResourceAsStream(name)) {
                if (in == null) {
                    continue;
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonElement json = JsonParser.parseReader(reader);
                    result.put(new ResourceLocation(m.group(1), m.group(2)), json.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + name, e);
            }
        }
        return result;
    }

    /** The resource names data/<ns>/dimension/... under one classpath root (a directory or a jar). */
    private static List<String> listDimensionFiles(Path root) {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) {
                try (Stream<Path> files = Files.walk(data)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                        if (DIMENSION_FILE.matcher(name).matches()) {
                            names.add(name);
                        }
                    });
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot list " + data, e);
                }
            }
        } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(root.toFile())) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (DIMENSION_FILE.matcher(name).matches()) {
                        names.add(name);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + root, e);
            }
        }
        return names;
    }

    // ---- levels ----

    /** overworld() */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel(ResourceKey): null for a key with no level. */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return m_129880_(key);
    }

    /** getAllLevels() */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    // ---- players, profiles ----

    /** getPlayerList() */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getProfileCache() */
    public GameProfileCache m_129927_() {
        return profileCache;
    }

    /** getSessionService() */
    public MinecraftSessionService m_129925_() {
        return sessionService;
    }

    /** getDefaultGameType(): the world's game mode, survival. */
    public GameType m_130008_() {
        return GameType.SURVIVAL;
    }

    // ---- world settings ----

    /** setDifficulty(Difficulty, boolean forced): a locked difficulty changes only when forced. */
    public void m_129827_(Difficulty difficulty, boolean forced) {
        if (forced || !difficultyLocked) {
            this.difficulty = difficulty;
        }
    }

    /** The world's difficulty (stand-in plumbing for Level#getDifficulty). */
    public Difficulty getDifficulty() {
        return difficulty;
    }

    /** getGameRules() */
    public GameRules m_129900_() {
        return gameRules;
    }

    /** saveEverything(boolean suppressLog, boolean flush, boolean force): saves every level's data. */
    public boolean m_195514_(boolean suppressLog, boolean flush, boolean force) {
        for (ServerLevel level : levels.values()) {
            level.m_8895_().saveAll();
        }
        return true;
    }

    // ---- commands and chat ----

    /** getCommands() */
    public Commands getCommands() {
        return commands;
    }

    /** A command a player typed (stand-in plumbing for the start): posts CommandEvent, then runs unless cancelled. */
    public int handleCommand(ServerPlayer player, String command) {
        return commands.performPrefixedCommand(new CommandSourceStack(this, player), command);
    }

    /** A chat line a player typed (stand-in plumbing): posts ServerChatEvent, then broadcasts it unless cancelled. */
    public void handleChat(ServerPlayer player, String text) {
        Component message = Component.m_237113_(text);
        ServerChatEvent event = new ServerChatEvent(player, text, message);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        Recorder.record("chat", "<" + player.m_36316_().getName() + "> " + event.getMessage().getString());
    }

    // ---- tasks and ticks ----

    /** tell(TickTask): queues a task; it runs on the first server tick whose count reaches the task's tick. */
    public void m_6937_(TickTask task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
    }

    public void tell(TickTask task) {
        m_6937_(task);
    }

    /** getTickCount() */
    public int m_129921_() {
        return tickCount;
    }

    public int getTickCount() {
        return m_129921_();
    }

    /**
     * One server tick: ServerTickEvent START, the due tasks, then per level LevelTickEvent START, its tick,
     * LevelTickEvent END; then ServerTickEvent END.
     */
    public void tickServer() {
        BooleanSupplier haveTime = () -> true;
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        runDueTasks();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.tickLevel();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    /** Runs the queued tasks that are due, in the order queued; tasks queued meanwhile wait for a later tick. */
    private void runDueTasks() {
        List<TickTask> due = new ArrayList<>();
        synchronized (pendingTasks) {
            pendingTasks.removeIf(task -> {
                if (task.getTick() <= tickCount) {
                    due.add(task);
                    return true;
                }
                return false;
            });
        }
        for (TickTask task : due) {
            task.run();
        }
    }
}
