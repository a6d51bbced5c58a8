// Stand-in for the host's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, 1, -1, "down", Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, "up", Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, "north", Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, "south", Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, "west", Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, "east", Axis.X, new Vec3i(1, 0, 0));

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, String name, Axis axis, Vec3i normal) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = normal;
    }

    /** from2DDataValue: 0 south, 1 west, 2 north, 3 east. */
    public static Direction m_122407_(int value) {
        // Negative values wrap round here, so -1 gives floorMod(-1, 4) = 3, EAST; the host takes
        // the absolute value of value % 4, so -1 gives 1, WEST. Values 0 to 3 give the same
        // direction in both.
        return BY_2D[Math.floorMod(value, 4)];
    }

    /** getOpposite. */
    public Direction m_122424_() {
        return values()[this.oppositeIndex];
    }
    /** getClockWise (seen from above). */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getCounterClockWise (seen from above). */
    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST;
            case EAST -> NORTH;
            case SOUTH -> EAST;
            case WEST -> SOUTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    /** getAxis. */
    public Axis m_122434_() {
        return this.axis;
    }

    /** getStepX. */
    public int m_122429_() {
        return this.normal.m_123341_();
    }

    /** getStepY. */
    public int m_122430_() {
        return this.normal.m_123342_();
    }

    /** getStepZ. */
    public int m_122431_() {
        return this.normal.m_123343_();
    }

    @Override
    public String toString() {
        return this.name;
    }

    public enum Axis {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
