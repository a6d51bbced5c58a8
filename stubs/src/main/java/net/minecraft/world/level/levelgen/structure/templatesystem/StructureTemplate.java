// Stand-in for the host's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A structure template read from its NBT (size, palette(s), blocks). Placing writes every block of the template,
 * air included, at origin + its relative position (no rotation or mirror; template entities are not spawned).
 */
public class StructureTemplate {
    private Vec3i size = new Vec3i(0, 0, 0);
    private final List<List<BlockState>> palettes = new ArrayList<>();
    private final List<int[]> blocks = new ArrayList<>();
    /** Stand-in plumbing: the id it was read under, set by StructureTemplateManager. */
    String id = "?";

    /** Stand-in plumbing: reads the vanilla template NBT. */
    public void load(CompoundTag tag) {
        ListTag sizeTag = tag.m_128437_("size", 3);
        size = new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2));
        palettes.clear();
        blocks.clear();
        if (tag.m_128425_("palettes", 9)) {
            ListTag list = tag.m_128437_("palettes", 9);
            for (int i = 0; i < list.size(); i++) {
                palettes.add(readPalette((ListTag) list.get(i)));
            }
        } else {
            palettes.add(readPalette(tag.m_128437_("palette", 10)));
        }
        ListTag blockList = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag entry = blockList.m_128728_(i);
            ListTag pos = entry.m_128437_("pos", 3);
            blocks.add(new int[] {pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2), entry.m_128451_("state")});
        }
    }

    private static List<BlockState> readPalette(ListTag list) {
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            palette.add(readState(list.m_128728_(i)));
        }
        return palette;
    }

    /** A palette entry {Name, Properties}; null for structure_void (placed nothing). */
    private static BlockState readState(CompoundTag entry) {
        String name = entry.m_128461_("Name");
        if (name.equals("minecraft:structure_void")) {
            return null;
        }
        Block block = Blocks.byName(name);
        if (block == null) {
            block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name));
        }
        if (block == null) {
            // Unknown block names get a placeholder block here, whereas the game reads an unknown
            // name as air.
            block = Blocks.placeholder(name);
        }
        BlockState state = block.m_49966_();
        if (entry.m_128425_("Properties", 10)) {
            CompoundTag props = entry.m_128469_("Properties");
            for (Property<?> property : block.stateProperties()) {
                if (props.m_128441_(property.getName())) {
                    state = withValue(state, property, props.m_128461_(property.getName()));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        Optional<T> value = property.getValue(text);
        return value.isPresent() ? state.m_61124_(property, value.get()) : state;
    }

    /** getSize */
    public Vec3i m_163801_() {
        return size;
    }

    /** placeInWorld: records "[structure] <id> at x y z", writes the template's blocks at offset; false when it has none. */
    public boolean m_230328_(WorldGenLevel level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        standin.Recorder.record("structure", id + " at " + offset.m_123341_() + " " + offset.m_123342_() + " "
                + offset.m_123343_());
        if (blocks.isEmpty() || palettes.isEmpty()) {
            return false;
        }
        // The palette is drawn from the passed random here, while the game lets the place settings
        // pick it, seeded by position; the pivot and settings are otherwise ignored.
        List<BlockState> palette = palettes.size() == 1 ? palettes.get(0) : palettes.get(random.m_188503_(palettes.size()));
        for (int[] b : blocks) {
            if (b[3] < 0 || b[3] >= palette.size()) {
                continue;
            }
            BlockState state = palette.get(b[3]);
            if (state == null) {
                continue;
            }
            level.m_7731_(offset.m_7918_(b[0], b[1], b[2]), state, flags);
        }
        return true;
    }
}
