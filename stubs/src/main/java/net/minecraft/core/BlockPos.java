// Stand-in for the host's BlockPos.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing: the block position that holds the point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }
    /** offset(int,int,int). */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return m_7918_(dx, dy, dz);
    }
    /** above(). */
    public BlockPos m_7494_() {
        return m_121945_(Direction.UP);
    }

    public BlockPos above() {
        return m_7494_();
    }
    /** above(int). */
    public BlockPos m_6630_(int n) {
        return m_5484_(Direction.UP, n);
    }

    public BlockPos above(int n) {
        return m_6630_(n);
    }
    /** below(). */
    public BlockPos m_7495_() {
        return m_121945_(Direction.DOWN);
    }

    public BlockPos below() {
        return m_7495_();
    }
    /** east(). */
    public BlockPos m_122029_() {
        return m_121945_(Direction.EAST);
    }

    /** relative(Direction). */
    public BlockPos m_121945_(Direction d) {
        return new BlockPos(m_123341_() + d.m_122429_(), m_123342_() + d.m_122430_(), m_123343_() + d.m_122431_());
    }
    /** relative(Direction,int). */
    public BlockPos m_5484_(Direction d, int n) {
        return n == 0 ? this
                : new BlockPos(m_123341_() + d.m_122429_() * n, m_123342_() + d.m_122430_() * n,
                        m_123343_() + d.m_122431_() * n);
    }

    /** immutable(). */
    public BlockPos m_7949_() {
        return this;
    }
    /**
     * betweenClosed: every position of the box between the two corners, x fastest, then y, then z. As in
     * the host, the iterator hands out one mutable position that changes on each step; call m_7949_() to keep one.
     */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int minX = Math.min(a.m_123341_(), b.m_123341_());
        int minY = Math.min(a.m_123342_(), b.m_123342_());
        int minZ = Math.min(a.m_123343_(), b.m_123343_());
        int maxX = Math.max(a.m_123341_(), b.m_123341_());
        int maxY = Math.max(a.m_123342_(), b.m_123342_());
        int maxZ = Math.max(a.m_123343_(), b.m_123343_());
        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        long total = (long) sizeX * sizeY * sizeZ;
        return () -> new Iterator<BlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;

            @Override
            public boolean hasNext() {
                return this.index < total;
            }

            @Override
            public BlockPos next() {
                if (this.index >= total) throw new NoSuchElementException();
                int i = (int) (this.index % sizeX);
                int rest = (int) (this.index / sizeX);
                int j = rest % sizeY;
                int k = rest / sizeY;
                this.index++;
                return this.cursor.m_122178_(minX + i, minY + j, minZ + k);
            }
        };
    }
    /** A position that can be changed in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            // Only offset copies here; unlike Minecraft, m_5484_ and m_6630_ with a zero count
            // give back this mutable position itself rather than a copy.
            return super.m_7918_(dx, dy, dz).m_7949_();
        }

        /** set(int,int,int). */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(this);
        }
    }
}
