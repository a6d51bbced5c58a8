// Stand-in for the host's DimensionType.
package net.minecraft.world.level.dimension;

/** The parts of a dimension type the stand-in reads (from data/<ns>/dimension_type/<id>.json when present). */
public final class DimensionType {
    private final int minY;
    private final int height;
    private final boolean bedWorks;
    private final boolean hasSkyLight;

    public DimensionType(int minY, int height, boolean bedWorks, boolean hasSkyLight) {
        this.minY = minY;
        this.height = height;
        this.bedWorks = bedWorks;
        this.hasSkyLight = hasSkyLight;
    }

    public int minY() {
        return minY;
    }

    public int height() {
        return height;
    }

    public boolean bedWorks() {
        return bedWorks;
    }

    public boolean hasSkyLight() {
        return hasSkyLight;
    }
}
