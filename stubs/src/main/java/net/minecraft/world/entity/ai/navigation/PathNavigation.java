// Stand-in for the host's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Moves the mob straight toward its target (no path finding): each tick it hands the target to the mob's
 * move control. Done when the mob stands within half a block (horizontally, and a block vertically) of it.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private boolean inProgress;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speedModifier;
        this.inProgress = !reached();
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    public boolean m_26571_() {
        return !inProgress;
    }

    public boolean m_26572_() {
        return inProgress;
    }

    public void m_26573_() {
        inProgress = false;
        mob.m_21566_().stopMoving();
    }

    public void m_7008_(boolean canFloat) {
    }

    private boolean reached() {
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double reach = Math.max(0.5D, mob.m_20205_() / 2.0D);
        return dx * dx + dz * dz <= reach * reach && Math.abs(targetY - mob.m_20186_()) < 1.0D;
    }

    /** Stand-in plumbing: one tick of following the target. */
    public void tick() {
        if (!inProgress) {
            return;
        }
        if (reached()) {
            m_26573_();
            return;
        }
        mob.m_21566_().m_6849_(targetX, targetY, targetZ, speedModifier);
    }
}
