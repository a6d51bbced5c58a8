// Stand-in for the host's Block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** A block kind: its properties, its state table and its default state. */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS_BY_STATE = new HashMap<>();

    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private String id;
    private Fluid fluid = Fluids.EMPTY;
    private Item item;
    private Boolean fullCube;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        BlockState state = defaultState;
        if (state == null) {
            state = stateFor(defaults);
            defaultState = state;
        }
        return state;
    }

    /** Stand-in plumbing: m_49966_'s state, kept until a property is declared. */
    private volatile BlockState defaultState;

    /** box: a shape in 1/16 block units. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** getId: a number for the state (block-break level events carry it). */
    public static synchronized int m_49956_(BlockState state) {
        if (state == null) {
            return 0;
        }
        Integer id = IDS_BY_STATE.get(state);
        if (id == null) {
            id = STATE_IDS.size();
            STATE_IDS.add(state);
            IDS_BY_STATE.put(state, id);
        }
        return id;
    }

    /** getFriction */
    public float m_49958_() {
        return properties.friction();
    }

    /** playerWillDestroy: the break effect (level event 2001). */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        level.m_46796_(2001, pos, m_49956_(state));
    }

    @Override
    public Item m_5456_() {
        return item;
    }

    /** Stand-in plumbing: the block's item (BlockItem sets it). */
    public void setItem(Item item) {
        this.item = item;
    }

    /** Stand-in plumbing: declares a state property with its default value (vanilla createBlockStateDefinition). */
    protected final <T extends Comparable<T>> void defineProperty(Property<T> property, T defaultValue) {
        defaults.put(property, defaultValue);
        states.clear();
        defaultState = null;
    }

    /** Stand-in plumbing: the interned state with these property values. */
    public synchronized BlockState stateFor(Map<Property<?>, Comparable<?>> values) {
        BlockState state = states.get(values);
        if (state == null) {
            Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
            state = new BlockState(this, key);
            states.put(key, state);
        }
        return state;
    }

    /** Stand-in plumbing: the properties this block's states carry. */
    public Set<Property<?>> stateProperties() {
        return defaults.keySet();
    }

    /** Stand-in plumbing: tag membership (BlockTags). */
    public boolean isTagged(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    /** Stand-in plumbing for the vanilla table: adds the block to a tag. */
    public Block tag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    /** Stand-in plumbing for the vanilla table: names the block and, for water/lava, its fluid. */
    Block named(String name, Fluid fluid) {
        this.id = name;
        this.fluid = fluid;
        return this;
    }

    public FluidState fluidState(BlockState state) {
        return fluid.defaultFluidState();
    }

    /** Stand-in plumbing: true unless the block has its own outline shape (slabs, custom boxes). */
    public boolean isFullCube() {
        if (fullCube == null) {
            try {
                fullCube = getClass().getMethod("m_5940_", BlockState.class, BlockGetter.class, BlockPos.class,
                        CollisionContext.class).getDeclaringClass() == BlockBehaviour.class;
            } catch (NoSuchMethodException e) {
                fullCube = true;
            }
        }
        return fullCube;
    }

    /** Stand-in plumbing: "namespace:path" of the block (vanilla names, else the Forge registry name). */
    public String id() {
        if (id == null) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
            if (key != null) {
                id = key.toString();
            }
        }
        return id != null ? id : getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return "Block{" + id() + "}";
    }
}
