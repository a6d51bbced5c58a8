// Stand-in for the host's VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** A shape made of boxes in block-local coordinates (0..1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty(). */
    public boolean m_83281_() {
        return this.boxes.isEmpty();
    }

    @Override
    public String toString() {
        return "VoxelShape" + this.boxes;
    }
}
