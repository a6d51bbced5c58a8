// Stand-in for the host's ChunkAccess.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * One 16-wide column of blocks: the block states (unset positions are air), block entities created when an
 * EntityBlock is placed, and heightmaps that follow every change. Positions are taken modulo 16 on x and z.
 */
public class ChunkAccess implements BlockGetter {
    private final ChunkPos pos;
    private final int minY;
    private final int height;
    private final Level level;
    private final BlockState[][] layers;
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
    private final Map<Integer, BlockEntity> blockEntities = new HashMap<>();
    private int highestLayer = -1;
    private boolean decorated;
    private boolean full;

    public ChunkAccess(ChunkPos pos, int minY, int height, Level level) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.level = level;
        this.layers = new BlockState[height][];
        for (Heightmap.Types type : Heightmap.Types.values()) {
            heightmaps.put(type, new Heightmap(this, type));
        }
    }

    /** getPos */
    public ChunkPos m_7697_() {
        return pos;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int m_141937_() {
        return minY;
    }

    @Override
    public BlockState m_8055_(BlockPos p) {
        return localState(p.m_123341_() & 15, p.m_123342_(), p.m_123343_() & 15);
    }

    @Override
    public FluidState m_6425_(BlockPos p) {
        return m_8055_(p).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos p) {
        int y = p.m_123342_();
        if (y < minY || y >= minY + height) {
            return null;
        }
        return blockEntities.get(index(p.m_123341_() & 15, y, p.m_123343_() & 15));
    }

    /**
     * setBlockState: stores the state (outside the height range nothing happens) and returns the previous state,
     * or null when nothing changed. Creates/removes block entities and updates the heightmaps.
     */
    public BlockState m_6978_(BlockPos p, BlockState state, boolean isMoving) {
        int x = p.m_123341_() & 15;
        int y = p.m_123342_();
        int z = p.m_123343_() & 15;
        if (y < minY || y >= minY + height) {
            return null;
        }
        BlockState old = localState(x, y, z);
        if (old == state) {
            return null;
        }
        int layer = y - minY;
        BlockState[] states = layers[layer];
        if (states == null) {
            if (state.m_60795_()) {
                return null;
            }
            states = new BlockState[256];
            layers[layer] = states;
            highestLayer = Math.max(highestLayer, layer);
        }
        states[x + z * 16] = state;
        for (Heightmap heightmap : heightmaps.values()) {
            heightmap.update(x, y, z, state);
        }
        int key = index(x, y, z);
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity removed = blockEntities.remove(key);
            if (removed != null) {
                removed.setLevel(null);
            }
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.m_142194_(new BlockPos(pos.m_45604_() + x, y, pos.m_45605_() + z), state);
                if (created != null) {
                    created.setLevel(level);
                    blockEntities.put(key, created);
                }
            }
        } else {
            BlockEntity existing = blockEntities.get(key);
            if (existing != null) {
                existing.setBlockState(state);
            }
        }
        return old;
    }

    /** Stand-in plumbing: the state at local x/z and absolute y (air outside the range). */
    public BlockState localState(int x, int y, int z) {
        int layer = y - minY;
        if (layer < 0 || layer >= height) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState[] states = layers[layer];
        BlockState state = states == null ? null : states[x + z * 16];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** Stand-in plumbing: the highest y that has ever held a non-air block (minY - 1 when none). */
    public int highestFilledY() {
        return minY + highestLayer;
    }

    /** Stand-in plumbing: the chunk's heightmap of one type. */
    public Heightmap heightmap(Heightmap.Types type) {
        return heightmaps.get(type);
    }

    /** Stand-in plumbing: the highest block of a column by a heightmap (vanilla ChunkAccess#getHeight; minY - 1 when empty). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return heightmaps.get(type).getFirstAvailable(x & 15, z & 15) - 1;
    }

    public Map<Integer, BlockEntity> blockEntities() {
        return blockEntities;
    }

    public boolean isDecorated() {
        return decorated;
    }

    public void setDecorated() {
        decorated = true;
    }

    /** Stand-in plumbing: whether the chunk has been handed out (the game's FULL status). */
    public boolean isFull() {
        return full;
    }

    public void setFull() {
        full = true;
    }

    private int index(int x, int y, int z) {
        return ((y - minY) << 8) | (z << 4) | x;
    }
}
