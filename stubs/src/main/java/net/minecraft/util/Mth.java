// Stand-in for the host's Mth.
package net.minecraft.util;

public final class Mth {
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) {
            SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
        }
    }

    private Mth() {
    }

    /** sin(float), table based as in the host. */
    public static float m_14031_(float value) {
        return SIN[(int) (value * 10430.378F) & 65535];
    }

    /** cos(float), table based as in the host. */
    public static float m_14089_(float value) {
        return SIN[(int) (value * 10430.378F + 16384.0F) & 65535];
    }

    /** floor(double). */
    public static int m_14107_(double value) {
        int i = (int) value;
        return value < (double) i ? i - 1 : i;
    }

    /** clamp(int,int,int). */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(float,float,float). */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** atan2(double,double). */
    public static double m_14136_(double y, double x) {
        // This is exact Math.atan2, whereas the game's Mth.atan2 uses its own table-based
        // approximation, so results can differ slightly.
        return Math.atan2(y, x);
    }

    /** wrapDegrees(float): into [-180, 180). */
    public static float m_14177_(float value) {
        float f = value % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** lerp(float,float,float). */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(double,double,double). */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** rotLerp(float,float,float): lerp along the shorter way round. */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }
}
