// Stand-in for the host's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Recorder;

/**
 * A level: block storage in chunks (unset positions are air), block entities, heightmaps, the entity list, game and
 * day time, weather and a seeded random. ServerLevel generates chunks on first touch; a plain Level (the client's)
 * only stores what is written into it.
 */
public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;

    public final RandomSource f_46441_;
    public final RandomSource random;
    public final boolean f_46443_;

    protected final ResourceKey<Level> dimension;
    protected DimensionType dimensionType = new DimensionType(-64, 384, true, true);
    protected int seaLevel = 63;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected int clearWeatherTime;
    protected int rainTime;
    protected int thunderTime;

    private final DamageSources damageSources = new DamageSources();
    protected final Map<Long, ChunkAccess> chunks = new ConcurrentHashMap<>();
    protected final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Set<Entity> entitySet = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, RandomSource.m_216327_());
    }

    /** Stand-in plumbing: a level whose random is the given one (ServerLevel seeds it from the world seed). */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RandomSource random) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = random;
        this.random = f_46441_;
    }

    // ---- dimension, height, time -------------------------------------------------------------

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    @Override
    public int getHeight() {
        return dimensionType.height();
    }

    @Override
    public int m_141937_() {
        return dimensionType.minY();
    }

    /** getSeaLevel */
    public int m_5736_() {
        return seaLevel;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long getGameTime() {
        return m_46467_();
    }

    public long m_46468_() {
        return dayTime;
    }

    public long getDayTime() {
        return m_46468_();
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public RandomSource getRandom() {
        return m_213780_();
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public MinecraftServer getServer() {
        return m_7654_();
    }

    // ---- blocks ------------------------------------------------------------------------------

    /** Stand-in plumbing: the chunk holding these chunk coordinates, made (and in ServerLevel generated) when first touched. */
    protected ChunkAccess chunk(int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ) * 0x9E3779B97F4A7C15L; // spread: x ^ z alone collides a lot
        ChunkAccess chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ), m_141937_(), getHeight(), this);
            chunks.put(key, chunk);
        }
        return chunk;
    }

    /** getChunk */
    public ChunkAccess m_6325_(int chunkX, int chunkZ) {
        return chunk(chunkX, chunkZ);
    }

    private boolean outsideHeight(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (outsideHeight(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        if (outsideHeight(pos)) {
            return null;
        }
        return chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_7702_(pos);
    }

    /** setBlock: stores the state and records "[block] <dimension> x y z <state>" when it changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outsideHeight(pos)) {
            return false;
        }
        BlockState old = chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_6978_(pos, state, false);
        if (old == null) {
            return false;
        }
        Recorder.record("block", dimension.m_135782_() + " " + pos.m_123341_() + " " + pos.m_123342_() + " "
                + pos.m_123343_() + " " + state);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** destroyBlock: the break effect, then air (the stand-in drops no items). */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_46953_(pos, dropBlock, null);
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        m_46796_(2001, pos, net.minecraft.world.level.block.Block.m_49956_(state));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** sendBlockUpdated: clients read the level directly in the stand-in, so nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** getHeight: the first free y above the column's highest block matching the heightmap type. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return chunk(x >> 4, z >> 4).getHeight(type, x, z) + 1;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return m_6924_(type, x, z);
    }

    /** getHeightmapPos */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return m_5452_(type, pos);
    }

    /** canSeeSky: nothing that blocks motion or holds fluid above the position. */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    /** Light: open sky gives 15 minus the sky darkening of the time of day and weather; else the block's own light. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int sky = dimensionType.hasSkyLight() && m_45527_(pos) ? 15 - skyDarken() : 0;
        return Math.max(sky, m_8055_(pos).lightEmission());
    }

    /** Stand-in plumbing: vanilla's skyDarken (0 at noon, 11 at night; rain and thunder darken more). */
    public int skyDarken() {
        double time = dayTime / 24000.0 - 0.25;
        time = time - Math.floor(time);
        double angle = (time * 2.0 + (0.5 - Math.cos(time * Math.PI) / 2.0)) / 3.0;
        double d = 1.0 - (Math.cos(angle * Math.PI * 2.0) * 2.0 + 0.5);
        d = Math.max(0.0, Math.min(1.0, d));
        d = 1.0 - d;
        d *= 1.0 - (raining ? 5.0 / 16.0 : 0.0);
        d *= 1.0 - (thundering ? 5.0 / 16.0 : 0.0);
        d = 1.0 - d;
        return (int) (d * 11.0);
    }

    // ---- effects -----------------------------------------------------------------------------

    /** playSound at a block (its centre). */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    /**
     * playSound at a point. On a server level the local client hears it when its player is near (see
     * setClientEar); otherwise records "[sound] <id> <source> at x y z volume v pitch p".
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        ClientEar ear = clientEar;
        if (!f_46443_ && ear != null && ear.hear(this, null, x, y, z, sound, source, volume, pitch)) {
            return;
        }
        Recorder.record("sound", sound.m_11660_() + " " + source + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z)
                + " volume " + volume + " pitch " + pitch);
    }

    /** Stand-in plumbing: the local client's ear, set by the client while its player is in a world (null: none). */
    private static volatile ClientEar clientEar;

    public static void setClientEar(ClientEar ear) {
        clientEar = ear;
    }

    public static ClientEar clientEar() {
        return clientEar;
    }

    /** Stand-in plumbing: takes a server sound to the client as vanilla's sound packet would; false when out of reach. */
    @FunctionalInterface
    public interface ClientEar {
        boolean hear(Level level, Player listener, double x, double y, double z, SoundEvent sound, SoundSource source,
                float volume, float pitch);
    }

    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Recorder.record("particle", particle + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z));
    }

    /** levelEvent (2001 = block break effect). */
    public void m_46796_(int type, BlockPos pos, int data) {
        Recorder.record("particle", "level event " + type + (type == 2001 ? " (block break)" : "") + " at "
                + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
    }

    protected static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // ---- entities ----------------------------------------------------------------------------

    /**
     * addFreshEntity: posts EntityJoinLevelEvent (server side; cancelled means not added), adds the entity, calls
     * onAddedToWorld and records "[entity+] <entity>".
     */
    public boolean m_7967_(Entity entity) {
        if (holdsEntity(entity)) {
            return false;
        }
        if (!f_46443_ && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        if (!addToList(entity)) {
            return false;
        }
        Recorder.record("entity+", String.valueOf(entity));
        entity.onAddedToWorld();
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return m_7967_(entity);
    }

    /** Stand-in plumbing: puts an entity into the list (false if already there). */
    protected boolean addToList(Entity entity) {
        if (!entitySet.add(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /** Stand-in plumbing: takes an entity out of the list without marking it removed (players changing level). */
    public void removeEntity(Entity entity) {
        if (entitySet.remove(entity)) {
            entities.remove(entity);
            entity.onRemovedFromWorld();
        }
    }

    /** Stand-in plumbing: whether the entity is in this level's list. */
    public boolean holdsEntity(Entity entity) {
        return entitySet.contains(entity);
    }

    /** Stand-in plumbing: drops removed entities, recording "[entity-] <entity>". */
    protected void dropRemovedEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_()) {
                entitySet.remove(entity);
                entities.remove(entity);
                Recorder.record("entity-", String.valueOf(entity));
                entity.onRemovedFromWorld();
            }
        }
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !entity.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** getEntities(except, box) */
    public List<Entity> m_45933_(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                T t = type.cast(entity);
                if (filter.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return m_45976_(type, box);
    }

    /** noCollision: no block with a collision shape inside the entity's box. */
    public boolean m_45786_(Entity entity) {
        return noCollision(entity.m_20191_());
    }

    /** noCollision: no block with a collision shape inside the box. */
    public boolean noCollision(AABB box) {
        for (BlockPos pos : blocksInside(box)) {
            BlockState state = m_8055_(pos);
            if (!state.m_60795_() && !state.m_60812_(this, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /** Stand-in plumbing: the positions of the blocks a box overlaps. */
    protected static List<BlockPos> blocksInside(AABB box) {
        int x0 = (int) Math.floor(box.f_82288_ + 1.0E-7);
        int y0 = (int) Math.floor(box.f_82289_ + 1.0E-7);
        int z0 = (int) Math.floor(box.f_82290_ + 1.0E-7);
        int x1 = (int) Math.floor(box.f_82291_ - 1.0E-7);
        int y1 = (int) Math.floor(box.f_82292_ - 1.0E-7);
        int z1 = (int) Math.floor(box.f_82293_ - 1.0E-7);
        List<BlockPos> positions = new ArrayList<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    positions.add(new BlockPos(x, y, z));
                }
            }
        }
        return positions;
    }

    public boolean noCollision(Entity entity) {
        return m_45786_(entity);
    }

    /** containsAnyLiquid */
    public boolean m_46855_(AABB box) {
        int x0 = (int) Math.floor(box.f_82288_);
        int y0 = (int) Math.floor(box.f_82289_);
        int z0 = (int) Math.floor(box.f_82290_);
        int x1 = (int) Math.ceil(box.f_82291_);
        int y1 = (int) Math.ceil(box.f_82292_);
        int z1 = (int) Math.ceil(box.f_82293_);
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    if (!m_6425_(new BlockPos(x, y, z)).m_76178_()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Stand-in plumbing: a copy of the entity list. */
    public List<Entity> entityList() {
        return new ArrayList<>(entities);
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return damageSources;
    }

    // ---- weather -----------------------------------------------------------------------------

    public boolean isThundering() {
        return thundering;
    }
}
