// Stand-in for the host's SignBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.Recorder;

/** A sign; setting its text records a "block" line (the player would see it). */
public class SignBlockEntity extends BlockEntity {
    private static final BlockEntityType<SignBlockEntity> TYPE =
            new BlockEntityType<>(SignBlockEntity::new, Set.of(Blocks.f_50095_));

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    /** setText */
    public boolean m_276956_(SignText text, boolean front) {
        Recorder.record("block", "sign at " + worldPosition.m_123341_() + " " + worldPosition.m_123342_() + " "
                + worldPosition.m_123343_() + (front ? " front" : " back") + ": " + text);
        return true;
    }
}
