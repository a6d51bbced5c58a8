package com.example.donotjoin.block;

import net.minecraft.world.level.Level;

/**
 * Portal back to the original world, the overworld: from any other dimension it sends the player
 * there, and inside the overworld to their respawn point.
 */
public class OriginalPortalBlock extends DimensionPortalBlock {
    public OriginalPortalBlock() {
        super(Level.f_46428_);
    }
}
