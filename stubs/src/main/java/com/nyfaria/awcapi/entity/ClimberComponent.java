// Stand-in for the host's ClimberComponent.
package com.nyfaria.awcapi.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

/** The climbing state of one mob: whether it may climb in water and in lava; saved to its NBT. */
public class ClimberComponent {
    private boolean canClimbInWater = true;
    private boolean canClimbInLava = true;

    public ClimberComponent(Mob mob) {
    }

    public void setCanClimbInWater(boolean value) { this.canClimbInWater = value; }
    public void setCanClimbInLava(boolean value) { this.canClimbInLava = value; }

    public void writeToNbt(CompoundTag tag) {
        tag.m_128379_("CanClimbInWater", this.canClimbInWater);
        tag.m_128379_("CanClimbInLava", this.canClimbInLava);
    }

    public void readFromNbt(CompoundTag tag) {
        if (tag.m_128425_("CanClimbInWater", 1)) {
            this.canClimbInWater = tag.m_128471_("CanClimbInWater");
        }
        if (tag.m_128425_("CanClimbInLava", 1)) {
            this.canClimbInLava = tag.m_128471_("CanClimbInLava");
        }
    }
}
