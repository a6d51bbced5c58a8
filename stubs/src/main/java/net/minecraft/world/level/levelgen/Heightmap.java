// Stand-in for the host's Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Per-column first free height above the highest block matching the type's rule; kept up to date by the chunk. */
public class Heightmap {
    private final ChunkAccess chunk;
    private final Types type;
    private final int[] data = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(data, chunk.m_141937_());
    }

    /** primeHeightmaps: recomputes the given heightmaps of the chunk from its blocks. */
    public static void m_64256_(ChunkAccess chunk, Set<Types> types) {
        for (Types type : types) {
            chunk.heightmap(type).recompute();
        }
    }

    /** Stand-in plumbing: rescans every column. */
    public void recompute() {
        int min = chunk.m_141937_();
        int top = chunk.highestFilledY();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int h = min;
                for (int y = top; y >= min; y--) {
                    if (type.matches(chunk.localState(x, y, z))) {
                        h = y + 1;
                        break;
                    }
                }
                data[x + z * 16] = h;
            }
        }
    }

    /** Stand-in plumbing: follows one block change (vanilla Heightmap#update). */
    public boolean update(int x, int y, int z, BlockState state) {
        int i = data[x + z * 16];
        if (y <= i - 2) {
            return false;
        }
        if (type.matches(state)) {
            if (y >= i) {
                data[x + z * 16] = y + 1;
                return true;
            }
        } else if (i - 1 == y) {
            for (int k = y - 1; k >= chunk.m_141937_(); k--) {
                if (type.matches(chunk.localState(x, k, z))) {
                    data[x + z * 16] = k + 1;
                    return true;
                }
            }
            data[x + z * 16] = chunk.m_141937_();
            return true;
        }
        return false;
    }

    /** Stand-in plumbing: the first free y of a column (local x, z). */
    public int getFirstAvailable(int x, int z) {
        return data[x + z * 16];
    }

    public enum Types {
        WORLD_SURFACE_WG(state -> !state.m_60795_()),
        WORLD_SURFACE(state -> !state.m_60795_()),
        OCEAN_FLOOR_WG(BlockState::blocksMotion),
        OCEAN_FLOOR(BlockState::blocksMotion),
        MOTION_BLOCKING(state -> state.blocksMotion() || !state.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(state -> (state.blocksMotion() || !state.m_60819_().m_76178_()) && !state.isLeaves());

        private final Predicate<BlockState> rule;

        Types(Predicate<BlockState> rule) {
            this.rule = rule;
        }

        public boolean matches(BlockState state) {
            return rule.test(state);
        }
    }
}
