// Stand-in for the host's AABB.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
    /** minX, minY, minZ, maxX, maxY, maxZ. */
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** The unit box of one block. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** inflate(double,double,double). */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    /** inflate(double). */
    public AABB m_82400_(double v) {
        return m_82377_(v, v, v);
    }

    public AABB inflate(double v) {
        return m_82400_(v);
    }
    /** move(double,double,double). */
    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(this.f_82288_ + dx, this.f_82289_ + dy, this.f_82290_ + dz, this.f_82291_ + dx, this.f_82292_ + dy, this.f_82293_ + dz);
    }

    public AABB move(double dx, double dy, double dz) {
        return m_82386_(dx, dy, dz);
    }
    /** intersects(AABB): overlapping with a volume (touching faces do not count). */
    public boolean m_82381_(AABB o) {
        return m_82314_(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }
    /** intersects(double...). */
    public boolean m_82314_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return this.f_82288_ < x2 && this.f_82291_ > x1 && this.f_82289_ < y2 && this.f_82292_ > y1
                && this.f_82290_ < z2 && this.f_82293_ > z1;
    }

    /** distanceToSqr(Vec3): squared distance from the point to the nearest point of the box (0 inside). */
    public double m_272282_(Vec3 v) {
        double dx = Math.max(Math.max(this.f_82288_ - v.f_82479_, v.f_82479_ - this.f_82291_), 0.0);
        double dy = Math.max(Math.max(this.f_82289_ - v.f_82480_, v.f_82480_ - this.f_82292_), 0.0);
        double dz = Math.max(Math.max(this.f_82290_ - v.f_82481_, v.f_82481_ - this.f_82293_), 0.0);
        return dx * dx + dy * dy + dz * dz;
    }

    /** clip(Vec3 from, Vec3 to): the first point where the segment enters the box, if it does. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        boolean hit = false;
        hit |= clipFace(t, dx, dy, dz, this.f_82288_, this.f_82289_, this.f_82292_, this.f_82290_, this.f_82293_, from.f_82479_, from.f_82480_, from.f_82481_);
        hit |= clipFace(t, -dx, dy, dz, -this.f_82291_, this.f_82289_, this.f_82292_, this.f_82290_, this.f_82293_, -from.f_82479_, from.f_82480_, from.f_82481_);
        hit |= clipFace(t, dy, dz, dx, this.f_82289_, this.f_82290_, this.f_82293_, this.f_82288_, this.f_82291_, from.f_82480_, from.f_82481_, from.f_82479_);
        hit |= clipFace(t, -dy, dz, dx, -this.f_82292_, this.f_82290_, this.f_82293_, this.f_82288_, this.f_82291_, -from.f_82480_, from.f_82481_, from.f_82479_);
        hit |= clipFace(t, dz, dx, dy, this.f_82290_, this.f_82288_, this.f_82291_, this.f_82289_, this.f_82292_, from.f_82481_, from.f_82479_, from.f_82480_);
        hit |= clipFace(t, -dz, dx, dy, -this.f_82293_, this.f_82288_, this.f_82291_, this.f_82289_, this.f_82292_, -from.f_82481_, from.f_82479_, from.f_82480_);
        if (!hit) return Optional.empty();
        return Optional.of(from.m_82520_(t[0] * dx, t[0] * dy, t[0] * dz));
    }

    private static boolean clipFace(double[] best, double da, double db, double dc, double plane, double minB, double maxB,
            double minC, double maxC, double a, double b, double c) {
        if (da <= 1.0E-7) return false;
        double t = (plane - a) / da;
        if (t <= 0.0 || t >= best[0]) return false;
        double hb = b + t * db;
        double hc = c + t * dc;
        if (hb < minB - 1.0E-7 || hb > maxB + 1.0E-7 || hc < minC - 1.0E-7 || hc > maxC + 1.0E-7) return false;
        best[0] = t;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AABB b)) return false;
        // Compares with ==, so 0.0 and -0.0 match and NaN never does, while the game compares each
        // bound with Double.compare.
        return b.f_82288_ == this.f_82288_ && b.f_82289_ == this.f_82289_ && b.f_82290_ == this.f_82290_
                && b.f_82291_ == this.f_82291_ && b.f_82292_ == this.f_82292_ && b.f_82293_ == this.f_82293_;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.f_82288_, this.f_82289_, this.f_82290_, this.f_82291_, this.f_82292_, this.f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + "] -> [" + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
