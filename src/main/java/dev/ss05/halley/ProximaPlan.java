/*
 * Holds the fixed tick timeline and the seeded geometry for one strike at a target point. Each
 * method is a pure function of tick or position, so callers can query the plan on any tick without
 * stored progress. Three separate 16-bit slices of the seed set two edge wobble phases and the
 * front's compass bearing.
 */
package dev.ss05.halley;

import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class ProximaPlan {

    public static final int PRESS = 7;
    public static final int ASCENT = 32;
    public static final int ORBIT = 59;
    public static final int WARP = 100;
    public static final int SPACE = 124;
    public static final int IRIS = 172;
    public static final int LENS = 216;
    public static final int POWER = 230;
    public static final int BEAM = 290;
    public static final int EARTH = 310;
    public static final int GATE = 317;
    public static final int FLASH = 350;
    public static final int FRONT = 386;
    public static final int HUSH = 498;
    public static final int IMPACT = 510;
    public static final int DURATION = 840;

    public static final int WAVE_TICKS = 130;

    public static final double FRONT_RADIUS = 2600.0;

    public static final double FRONT_START = FRONT_RADIUS;
    private static final double FRONT_DIVE = Math.toRadians(22.0);

    public final class_243 target;

    public final long seed;

    public final ProximaParams params;

    /**
     * Phase angles in [0, 2π]. wobbleA comes from seed bits 0–15 and wobbleB from bits 16–31.
     */
    private final float wobbleA;
    private final float wobbleB;

    public ProximaPlan(class_243 target, long seed, ProximaParams params) {
        this.target = target;
        this.seed = seed;
        this.params = params;
        this.wobbleA = (float) ((seed & 0xFFFFL) / 65535.0 * Math.PI * 2.0);
        this.wobbleB = (float) ((seed >>> 16 & 0xFFFFL) / 65535.0
                * Math.PI * 2.0);
    }

    public double horizontal(double x, double z) {
        return Math.hypot(x - target.field_1352, z - target.field_1350);
    }

    /**
     * A radius multiplier that varies with bearing around the target and stays between 0.89 and
     * 1.11.
     */
    public double edge(double x, double z) {
        double a = Math.atan2(z - target.field_1350, x - target.field_1352);
        return 1.0
                + 0.07 * Math.sin(3.0 * a + wobbleA)
                + 0.04 * Math.sin(7.0 * a + wobbleB);
    }

    /**
     * Parabolic profile that is full depth at the centre and zero at bowlRadius and beyond. At
     * half the radius it is 0.75 × depth.
     */
    public double bowlDepth(double r) {
        double k = r / params.bowlRadius();
        return k >= 1.0 ? 0.0 : params.depth() * (1.0 - k * k);
    }

    /**
     * Example: with scorchRadius 220, reach is 246.4. At IMPACT + 65, k = 0.5, so the radius is
     * 246.4 × 0.75 = 184.8.
     */
    public double waveRadius(double t) {
        if (t < IMPACT) {
            return 0.0;
        }
        double k = Math.min(1.0, (t - IMPACT) / WAVE_TICKS);
        // The wave eases out from 0 at IMPACT to waveReach() at IMPACT + 130.
        return waveReach() * (1.0 - (1.0 - k) * (1.0 - k));
    }

    public double waveReach() {
        return params.scorchRadius() * 1.12;
    }

    /**
     * Uses seed bits 32–47 for the bearing. The vector has unit length and tilts 22° downward,
     * since its y is −sin(22°).
     */
    public class_243 frontDirection() {
        double a = (seed >>> 32 & 0xFFFFL) / 65535.0 * Math.PI * 2.0;
        return new class_243(Math.cos(a) * Math.cos(FRONT_DIVE),
                -Math.sin(FRONT_DIVE),
                Math.sin(a) * Math.cos(FRONT_DIVE));
    }

    /**
     * The distance is 2600 up to FRONT and falls steadily to 0 at IMPACT. Midway, k = 0.5 gives
     * 2600 × 0.5 × 1.2 = 1560.
     */
    public double frontDistance(double t) {
        double k = class_3532.method_15350((t - FRONT) / (IMPACT - FRONT),
                0.0, 1.0);
        return FRONT_START * (1.0 - k) * (1.0 + 0.4 * k);
    }

    /**
     * The length passed along frontDirection runs from 5200 before FRONT down to FRONT_RADIUS at
     * IMPACT.
     */
    public class_243 frontCentre(double t) {
        return target.method_1020(frontDirection()
                .method_1021(FRONT_RADIUS + frontDistance(t)));
    }

    /**
     * Mixes the method_15371 value for the cell with the seed. The top 24 bits divided by 2^24
     * give a repeatable value in [0, 1) for each cell and seed.
     */
    public float noise(int x, int y, int z) {
        long h = class_3532.method_15371(x, y, z) ^ seed;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return (h >>> 40) / 16777216.0f;
    }
}
