// Stand-in for the host's ServerLevel.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import standin.Recorder;

/**
 * A server level: a Level whose chunks its ChunkGenerator generates on first touch (fill, surface, carvers, then
 * decoration of the chunk and its neighbours), with the server's entity ticking, weather, data storage and structure
 * templates.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private static final StructureTemplateManager TEMPLATES = new StructureTemplateManager();

    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final long seed;
    private final RandomState randomState;
    private final StructureManager structureManager;
    private final BiomeManager biomeManager;
    private final DimensionDataStorage dataStorage;
    private BlockPos sharedSpawn;
    /** Stand-in plumbing: the decorated chunk chunk() returned last, so column scans skip the map lookup. */
    private volatile ChunkAccess lastChunk;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> key, ChunkGenerator generator) {
        super(key, false, RandomSource.m_216335_(worldSeed() ^ key.m_135782_().toString().hashCode()));
        this.server = server;
        this.generator = generator != null ? generator : plainTerrain();
        // Every level here takes its seed from the standin.seed system property, which defaults to
        // 0. The game instead takes the seed from the world's saved options.
        this.seed = worldSeed();
        this.randomState = new RandomState(seed);
        this.dimensionType = readDimensionType(key, this.generator);
        this.seaLevel = this.generator.m_6337_();
        this.structureManager = new StructureManager(this);
        this.biomeManager = new BiomeManager(this.generator.m_62218_());
        this.dataStorage = new DimensionDataStorage(dataFolder(key));
    }

    private static long worldSeed() {
        return Long.getLong("standin.seed", 0L);
    }

    private static File dataFolder(ResourceKey<Level> key) {
        File root = new File(System.getProperty("standin.gameDir", "run"), "saves/world");
        if (key == Level.f_46428_) {
            return new File(root, "data");
        }
        String id = key.m_135782_().toString();
        int colon = id.indexOf(':');
        return new File(root, "dimensions/" + id.substring(0, colon) + "/" + id.substring(colon + 1) + "/data");
    }

    /** Height and bed rule from data/<ns>/dimension/<id>.json's dimension_type when present, else the generator's range. */
    private static DimensionType readDimensionType(ResourceKey<Level> key, ChunkGenerator generator) {
        int minY = generator.m_142062_();
        int height = generator.m_6331_();
        boolean bedWorks = true;
        boolean skyLight = true;
        JsonElement dimension = readJson(key.m_135782_().toString(), "dimension");
        if (dimension != null && dimension.isJsonObject() && dimension.getAsJsonObject().has("type")) {
            JsonElement typeRef = dimension.getAsJsonObject().get("type");
            JsonElement type = typeRef.isJsonPrimitive() ? readJson(typeRef.getAsString(), "dimension_type") : typeRef;
            if (type != null && type.isJsonObject()) {
                JsonObject t = type.getAsJsonObject();
                if (t.has("min_y")) {
                    minY = t.get("min_y").getAsInt();
                }
                if (t.has("height")) {
                    height = t.get("height").getAsInt();
                }
                if (t.has("bed_works")) {
                    bedWorks = t.get("bed_works").getAsBoolean();
                }
                if (t.has("has_skylight")) {
                    skyLight = t.get("has_skylight").getAsBoolean();
                }
            }
        }
        return new DimensionType(minY, height, bedWorks, skyLight);
    }

    private static JsonElement readJson(String id, String folder) {
        int colon = id.indexOf(':');
        String ns = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = "data/" + ns + "/" + folder + "/" + id.substring(colon + 1) + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ServerLevel.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // ---- identity ----------------------------------------------------------------------------

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public long m_7328_() {
        return seed;
    }

    /** Stand-in plumbing: this level's chunk generator. */
    public ChunkGenerator generator() {
        return generator;
    }

    /** getStructureManager (templates) */
    public StructureTemplateManager m_215082_() {
        return TEMPLATES;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getSharedSpawnPos: (0, surface, 0) unless set. */
    public BlockPos m_220360_() {
        // The game reads the shared spawn from the level's saved data. This stub instead computes
        // (0, surface, 0) on the first call and keeps that value from then on.
        if (sharedSpawn == null) {
            sharedSpawn = new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
        }
        return sharedSpawn;
    }

    public BlockPos getSharedSpawnPos() {
        return m_220360_();
    }

    // ---- generation --------------------------------------------------------------------------

    @Override
    protected ChunkAccess chunk(int chunkX, int chunkZ) {
        ChunkAccess last = lastChunk;
        if (last != null && last.m_7697_().f_45578_ == chunkX && last.m_7697_().f_45579_ == chunkZ) {
            return last;
        }
        ChunkAccess chunk = filledChunk(chunkX, chunkZ);
        if (!chunk.isFull()) {
            // As the game's: a chunk is handed out only once it and its neighbours are decorated, and decoration
            // writes only within its 3x3 chunks, so nothing decorated later writes into a chunk handed out.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    decorate(filledChunk(chunkX + dx, chunkZ + dz));
                }
            }
            chunk.setFull();
        }
        lastChunk = chunk;
        return chunk;
    }

    private void decorate(ChunkAccess chunk) {
        if (!chunk.isDecorated()) {
            chunk.setDecorated();
            WorldGenRegion region = new WorldGenRegion(this, chunk);
            generator.m_213609_(region, chunk, structureManager);
            generator.m_6929_(region);
        }
    }

    /** Stand-in plumbing: the block entities of the chunks handed out, as the client has them. */
    public List<BlockEntity> loadedBlockEntities() {
        List<BlockEntity> found = new ArrayList<>();
        for (ChunkAccess chunk : chunks.values()) {
            if (chunk.isFull()) {
                found.addAll(chunk.blockEntities().values());
            }
        }
        return found;
    }

    /** Stand-in plumbing: the chunk with its terrain (fill, surface, carvers) but maybe not yet decorated. */
    public ChunkAccess filledChunk(int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ) * 0x9E3779B97F4A7C15L; // spread: x ^ z alone collides a lot
        ChunkAccess chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ), m_141937_(), getHeight(), this);
            chunks.put(key, chunk);
            WorldGenRegion region = new WorldGenRegion(this, chunk);
            try {
                generator.m_213974_(Runnable::run, Blender.empty(), randomState, structureManager, chunk).join();
            } catch (CompletionException e) {
                if (e.getCause() instanceof RuntimeException re) {
                    throw re;
                }
                throw e;
            }
            generator.m_214194_(region, structureManager, randomState, chunk);
            generator.m_213679_(region, seed, randomState, biomeManager, structureManager, chunk, GenerationStep.Carving.AIR);
        }
        return chunk;
    }

    // ---- entities ----------------------------------------------------------------------------

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !entity.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    public List<ServerPlayer> players() {
        return m_6907_();
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (!entity.m_213877_() && entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public Entity getEntity(UUID uuid) {
        return m_8791_(uuid);
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return entityList();
    }

    /** Stand-in plumbing: a player joining this level (login or change of level); records "[entity+]". */
    public void addNewPlayer(ServerPlayer player) {
        m_7967_(player);
    }

    /** sendParticles: records "[particle] <type> at x y z count n". */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // The game sends a particle packet to each player in range and returns how many of them
        // got it. This stub sends nothing, records one line, returns the requested count, and
        // ignores the spread and speed arguments.
        Recorder.record("particle", particle + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z) + " count " + count);
        return count;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    // ---- time and weather --------------------------------------------------------------------

    /** setWeatherParameters(clearTime, weatherTime, raining, thundering) */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.thunderTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** setDayTime */
    public void m_8615_(long time) {
        this.dayTime = time;
    }

    /**
     * One server tick of this level: time, weather, then every entity that is not removed is ticked (and the blocks
     * its box overlaps get m_7892_), then removed entities are dropped.
     */
    public void tickLevel() {
        gameTime++;
        // Day time advances on every tick here. In the game it advances only while the
        // doDaylightCycle game rule is on.
        dayTime++;
        tickWeather();
        for (Entity entity : entityList()) {
            if (entity.m_213877_() || !holdsEntity(entity)) {
                continue;
            }
            entity.m_8119_();
            if (!entity.m_213877_() && holdsEntity(entity)) {
                insideBlocks(entity);
            }
        }
        dropRemovedEntities();
    }

    private void tickWeather() {
        // Unlike the game, this weather tick ignores the doWeatherCycle game rule and runs in
        // every dimension, with or without sky light.
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
            raining = false;
            thundering = false;
            return;
        }
        if (rainTime > 0) {
            if (--rainTime == 0) {
                raining = !raining;
            }
        } else {
            rainTime = raining ? 12000 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
        if (thunderTime > 0) {
            if (--thunderTime == 0) {
                thundering = !thundering;
            }
        } else {
            thunderTime = thundering ? 3600 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
    }

    private void insideBlocks(Entity entity) {
        for (BlockPos pos : blocksInside(entity.m_20191_())) {
            BlockState state = m_8055_(pos);
            if (state.m_60795_()) {
                continue;
            }
            state.m_60734_().m_7892_(state, this, pos, entity);
            if (entity.m_213877_() || !holdsEntity(entity)) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension.m_135782_() + "]";
    }

    /**
     * Stand-in plumbing: the generator of a "minecraft:flat" dimension JSON: its layers from the level's minimum y
     * up, and, when its settings say "features": true, the features of its biome.
     */
    public static final class FlatTerrain extends ChunkGenerator {
        private final List<BlockState> layers;
        private final boolean features;

        public FlatTerrain(List<BlockState> layers, BiomeSource biomes, boolean features) {
            super(biomes);
            this.layers = List.copyOf(layers);
            this.features = features;
        }

        @Override
        protected Codec<? extends ChunkGenerator> m_6909_() {
            return Codec.unit(this);
        }

        @Override
        public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                StructureManager structureManager, ChunkAccess chunk) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    for (int i = 0; i < layers.size(); i++) {
                        chunk.m_6978_(new BlockPos(x, chunk.m_141937_() + i, z), layers.get(i), false);
                    }
                }
            }
            return CompletableFuture.completedFuture(chunk);
        }

        @Override
        public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
            if (features) {
                super.m_213609_(level, chunk, structureManager);
            }
        }

        @Override
        public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
                StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
        }

        @Override
        public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        }

        @Override
        public void m_6929_(WorldGenRegion level) {
        }

        @Override
        public int m_6331_() {
            return 384;
        }

        @Override
        public int m_6337_() {
            return 63;
        }

        @Override
        public int m_142062_() {
            return -64;
        }

        @Override
        public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
            return level.m_141937_() + layers.size();
        }

        @Override
        public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
            return new NoiseColumn(level.m_141937_(), layers.toArray(new BlockState[0]));
        }

        @Override
        public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
            info.add("Flat stand-in terrain");
        }
    }

    /** The generator of levels without one: bedrock at y -64, stone, three dirt, grass at y 63. */
    private static FlatTerrain plainTerrain() {
        List<BlockState> layers = new ArrayList<>();
        layers.add(Blocks.f_50752_.m_49966_());
        layers.addAll(Collections.nCopies(123, Blocks.f_50069_.m_49966_()));
        layers.addAll(Collections.nCopies(3, Blocks.f_50493_.m_49966_()));
        layers.add(Blocks.f_50440_.m_49966_());
        return new FlatTerrain(layers, new BiomeSource(List.of()), false);
    }
}
