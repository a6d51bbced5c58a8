// Stand-in for the host's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One state of a block: the block plus a value for each of its properties. States are interned per block,
 * so equal states are the same instance.
 */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    /** Stand-in plumbing: made only by Block#stateFor. */
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block m_60734_() {
        return owner;
    }

    public Block getBlock() {
        return m_60734_();
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean is(Block block) {
        return m_60713_(block);
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return owner.isTagged(tag);
    }

    public boolean is(TagKey<Block> tag) {
        return m_204336_(tag);
    }

    public boolean m_60795_() {
        return owner.properties().isAir();
    }

    public boolean isAir() {
        return m_60795_();
    }

    public FluidState m_60819_() {
        return owner.fluidState(this);
    }

    /** getDestroySpeed (hardness; -1 unbreakable). */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.properties().destroyTime();
    }

    /** isSolidRender: an opaque full cube. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return isFullSolidCube();
    }

    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
        return isFullSolidCube();
    }

    /** isFaceSturdy: the face can hold something (full solid cubes). */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored, so a block gets one answer for all six sides. The game checks the
        // shape of the given face, so a bottom slab's lower face counts as sturdy there but not
        // here.
        return isFullSolidCube();
    }

    /** isSolid: blocks movement (has collision and is neither air nor a fluid). */
    public boolean m_280296_() {
        return blocksMotion();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        // The collision context passed is null, where the game passes an empty collision context.
        // An override of the collision or shape method that reads its context gets null here.
        return owner.m_5939_(this, level, pos, null);
    }

    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }

    /** getSeed: the per-position seed used for random model variants. */
    public long m_60726_(BlockPos pos) {
        long l = (long) (pos.m_123341_() * 3129871) ^ (long) pos.m_123343_() * 116129781L ^ (long) pos.m_123342_();
        l = l * l * 42317861L + l * 11L;
        return l >> 16;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return owner.stateFor(changed);
    }

    /** Stand-in plumbing: has collision and is neither air nor a fluid (heightmaps MOTION_BLOCKING, OCEAN_FLOOR). */
    public boolean blocksMotion() {
        return owner.properties().hasCollision() && !m_60795_() && m_60819_().m_76178_();
    }

    /** Stand-in plumbing: a full opaque solid cube. */
    public boolean isFullSolidCube() {
        return blocksMotion() && owner.properties().canOcclude() && owner.isFullCube();
    }

    /** Stand-in plumbing: leaves (heightmap MOTION_BLOCKING_NO_LEAVES). */
    public boolean isLeaves() {
        return owner instanceof LeavesBlock;
    }

    public int lightEmission() {
        return owner.properties().lightEmission(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(owner.id());
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(e.getKey().getName()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String nameOf(Property property, Comparable value) {
        return property.getName(value);
    }
}
