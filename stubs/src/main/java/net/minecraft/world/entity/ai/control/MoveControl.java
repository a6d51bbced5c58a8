// Stand-in for the host's MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Moves the mob in a straight line toward a wanted position, turning its body to face the way it goes.
 * Per tick it covers about 2.9 * s * s blocks, s being movement speed times the speed modifier (the speed a
 * vanilla mob settles at on flat ground), and never more than what is left.
 */
public class MoveControl {
    protected final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    /** Stand-in plumbing: drops the wanted position. */
    public void stopMoving() {
        this.hasWanted = false;
    }

    /** Stand-in plumbing: the speed attribute used for moving (flying movers use flying speed). */
    protected double baseSpeed() {
        return mob.m_21051_(Attributes.f_22279_) == null ? 0.0D : mob.m_21133_(Attributes.f_22279_);
    }

    /** Stand-in plumbing: one tick of moving. */
    public void tick() {
        if (!hasWanted) {
            return;
        }

        double dx = wantedX - mob.m_20185_();
        double dy = wantedY - mob.m_20186_();
        double dz = wantedZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double s = baseSpeed() * speedModifier;
        double step = Math.min(2.0D, 2.9D * s * s);
        if (dist < 1.0E-4D) {
            hasWanted = false;
            return;
        }
        if (Math.abs(dx) > 1.0E-5D || Math.abs(dz) > 1.0E-5D) {
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            mob.m_146922_(yaw);
            mob.m_5618_(yaw);
        }
        if (step <= 0.0D) {
            return;
        }
        if (step >= dist) {
            mob.m_6034_(wantedX, wantedY, wantedZ);
            hasWanted = false;
        } else {
            mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_() + dy / dist * step, mob.m_20189_() + dz / dist * step);
        }
    }
}
