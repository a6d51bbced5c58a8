// Stand-in for the host's DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.create("open");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.create("half", DoubleBlockHalf.class);

    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(f_52727_, false);
        defineProperty(f_52730_, DoubleBlockHalf.LOWER);
    }

    /** setOpen: opens or closes both halves of the door and records the door sound. */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) {
            return;
        }
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        // Vanilla lets shape updates copy the change to the other half; here it is set directly.
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60713_(this) && otherState.m_61143_(f_52727_) != open) {
            level.m_7731_(other, otherState.m_61124_(f_52727_, open), 10);
        }
        // Records instead of playing the sound, always the wooden one, with no game event.
        standin.Recorder.record("sound", "minecraft:block.wooden_door." + (open ? "open" : "close") + " BLOCKS at "
                + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
    }
}
