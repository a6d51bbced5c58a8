// Stand-in for the host's OpenDoorGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/** While the mob walks with a door in its block or just ahead, opens it; closes it again after 20 ticks if asked to. */
public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos doorPos;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    private BlockPos findDoor() {
        BlockPos here = mob.m_20183_();
        BlockPos[] candidates = {here, here.m_121945_(mob.m_6350_())};
        for (BlockPos pos : candidates) {
            if (mob.m_9236_().m_8055_(pos).m_60734_() instanceof DoorBlock) {
                return pos;
            }
        }
        return null;
    }

    @Override
    public boolean canUse() {
        // Vanilla also needs a horizontal collision, looks along the path and accepts only wooden
        // doors; here the mob's block or the one it faces counts, with any door type.
        if (!mob.m_21573_().m_26572_()) {
            return false;
        }
        doorPos = findDoor();
        return doorPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return closeDoor && forgetTime > 0;
    }

    private void setOpen(boolean open) {
        BlockState state = mob.m_9236_().m_8055_(doorPos);
        if (state.m_60734_() instanceof DoorBlock door) {
            door.m_153165_(mob, mob.m_9236_(), state, doorPos, open);
        }
    }

    @Override
    public void start() {
        forgetTime = 20;
        setOpen(true);
    }

    @Override
    public void stop() {
        if (closeDoor && doorPos != null) {
            setOpen(false);
        }
    }

    @Override
    public void tick() {
        forgetTime--;
    }
}
