// Stand-in for the host's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

/**
 * Unlike the game's Vec3, this class does not implement Position, so it cannot be passed where a
 * Position is expected.
 */
public class Vec3 {
    /** ZERO. */
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);

    /** x. */
    public final double f_82479_;
    /** y. */
    public final double f_82480_;
    /** z. */
    public final double f_82481_;
    /** The same coordinates under their Mojang names (final, so never out of step). */
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** atCenterOf(Vec3i). */
    public static Vec3 m_82512_(Vec3i v) {
        return new Vec3(v.m_123341_() + 0.5, v.m_123342_() + 0.5, v.m_123343_() + 0.5);
    }

    /** atBottomCenterOf(Vec3i). */
    public static Vec3 m_82539_(Vec3i v) {
        return new Vec3(v.m_123341_() + 0.5, v.m_123342_(), v.m_123343_() + 0.5);
    }

    /** add(double,double,double). */
    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(this.f_82479_ + dx, this.f_82480_ + dy, this.f_82481_ + dz);
    }
    /** add(Vec3). */
    public Vec3 m_82549_(Vec3 v) {
        return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
    }
    /** subtract(Vec3). */
    public Vec3 m_82546_(Vec3 v) {
        return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_);
    }
    /** scale(double). */
    public Vec3 m_82490_(double factor) {
        return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
    }
    /** multiply(double,double,double). */
    public Vec3 m_82542_(double fx, double fy, double fz) {
        return new Vec3(this.f_82479_ * fx, this.f_82480_ * fy, this.f_82481_ * fz);
    }

    /** normalize(): the zero vector for lengths below 1.0E-4, as in the host. */
    public Vec3 m_82541_() {
        double len = Math.sqrt(this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_);
        return len < 1.0E-4 ? f_82478_ : new Vec3(this.f_82479_ / len, this.f_82480_ / len, this.f_82481_ / len);
    }
    /** dot(Vec3). */
    public double m_82526_(Vec3 v) {
        return this.f_82479_ * v.f_82479_ + this.f_82480_ * v.f_82480_ + this.f_82481_ * v.f_82481_;
    }
    /** length(). */
    public double m_82553_() {
        return Math.sqrt(m_82556_());
    }
    /** lengthSqr(). */
    public double m_82556_() {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }
    /** horizontalDistance(). */
    public double m_165924_() {
        return Math.sqrt(m_165925_());
    }

    /** horizontalDistanceSqr(). */
    public double m_165925_() {
        return this.f_82479_ * this.f_82479_ + this.f_82481_ * this.f_82481_;
    }

    /** distanceTo(Vec3). */
    public double m_82554_(Vec3 v) {
        return Math.sqrt(m_82557_(v));
    }
    /** distanceToSqr(Vec3). */
    public double m_82557_(Vec3 v) {
        return m_82531_(v.f_82479_, v.f_82480_, v.f_82481_);
    }
    /** distanceToSqr(double,double,double). */
    public double m_82531_(double x, double y, double z) {
        double dx = x - this.f_82479_;
        double dy = y - this.f_82480_;
        double dz = z - this.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** lerp(Vec3,double). */
    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(Mth.m_14139_(delta, this.f_82479_, to.f_82479_), Mth.m_14139_(delta, this.f_82480_, to.f_82480_),
                Mth.m_14139_(delta, this.f_82481_, to.f_82481_));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3 v)) return false;
        return Double.compare(v.f_82479_, this.f_82479_) == 0 && Double.compare(v.f_82480_, this.f_82480_) == 0
                && Double.compare(v.f_82481_, this.f_82481_) == 0;
    }

    @Override
    public int hashCode() {
        long j = Double.doubleToLongBits(this.f_82479_);
        int i = (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(this.f_82480_);
        i = 31 * i + (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(this.f_82481_);
        return 31 * i + (int) (j ^ j >>> 32);
    }

    @Override
    public String toString() {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
