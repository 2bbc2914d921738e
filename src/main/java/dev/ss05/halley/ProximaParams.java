/*
 * Scales the tuning values to one strike of a given power and stores them as an immutable record.
 * of builds a cast strike, and flare reuses of but sets a natural tier. The tier then drives
 * natural, cme and burns. encode and decode turn the record into a flat int array and back, so it
 * can be stored and later rebuilt unchanged.
 */
package dev.ss05.halley;

import java.util.Locale;

import net.minecraft.class_3532;

public record ProximaParams(int bowlRadius, int charRadius, int scorchRadius,
                            int depth, int power100, int radiationTicks, int tier) {

    public static final int BOWL = 36;
    public static final int CHAR = 100;
    public static final int SCORCH = 220;
    public static final int DEPTH = 6;

    /**
     * The header written ahead of the seven fields in encode. decode rejects any array whose first
     * two ints differ from these.
     */
    private static final int MAGIC = 0x50524F58;
    private static final int VERSION = 3;

    /**
     * Used as the radiationTicks value when radiation never wears off.
     */
    public static final int PERMANENT = -1;
    public static final int CAST = 0;
    public static final int MINOR = 1;
    public static final int MAJOR = 2;
    public static final int CATACLYSM = 3;

    public static ProximaParams of(float power) {
        ProximaConfig.Tuning t = ProximaConfig.tuning();
        float p = class_3532.method_15363(power, 0.1F, 10.0F);
        // Radiation duration in ticks is minutes times 1200, scaled by sqrt(p) but never by less
        // than 0.5. For example, p = 4 gives radiationMinutes × 2400 ticks. Any p below 0.25 uses
        // the 0.5 factor.
        int radiation = t.permanentRadiation()
                ? PERMANENT
                : (int) Math.round(t.radiationMinutes() * 1200.0
                * Math.max(0.5, Math.sqrt(p)));
        return new ProximaParams(
                Math.max(4, Math.round(t.bowlRadius() * p)),
                Math.max(8, Math.round(t.charRadius() * p)),
                Math.max(12, Math.round(t.scorchRadius() * p)),
                Math.max(1, Math.round(t.bowlDepth()
                        * (float) Math.sqrt(p))),
                Math.round(p * 100.0F),
                radiation,
                CAST);
    }

    public static ProximaParams flare(float power, int tier) {
        ProximaParams p = of(power);
        return new ProximaParams(p.bowlRadius, p.charRadius, p.scorchRadius,
                p.depth, p.power100, p.radiationTicks, tier);
    }

    public float power() {
        return power100 / 100.0F;
    }

    public boolean natural() {
        return tier != CAST;
    }

    public boolean cme() {
        return tier == CAST || tier == CATACLYSM;
    }

    public boolean burns() {
        return tier != MINOR;
    }

    public int startTick() {
        // Natural flares begin at the flash.
        return natural() ? ProximaPlan.FLASH : 0;
    }

    /**
     * Flux is 10^-4.3 × power^1.7. Power 1 gives about 5.01e-5, which is "M5.0". Power 10 gives
     * about 2.51e-3, which is "X25.1". Powers below 0.01 are raised to 0.01, which gives about
     * 2.0e-8, shown as "C0.0".
     */
    public static String flareClass(float power) {
        double flux = Math.pow(10.0, -4.3 + 1.7
                * Math.log10(Math.max(0.01F, power)));
        if (flux >= 1.0e-4) {
            return String.format(Locale.ROOT, "X%.1f", flux / 1.0e-4);
        }
        if (flux >= 1.0e-5) {
            return String.format(Locale.ROOT, "M%.1f", flux / 1.0e-5);
        }
        return String.format(Locale.ROOT, "C%.1f", flux / 1.0e-6);
    }

    public int[] encode() {
        return new int[]{MAGIC, VERSION, bowlRadius, charRadius, scorchRadius,
                depth, power100, radiationTicks, tier};
    }

    /**
     * A null array, one shorter than nine ints, or one with a wrong header falls back to a power-1
     * cast strike instead of failing. Any ints past the ninth are ignored.
     */
    public static ProximaParams decode(int[] data) {
        if (data == null || data.length < 9
                || data[0] != MAGIC || data[1] != VERSION) {
            return of(1.0F);
        }
        return new ProximaParams(data[2], data[3], data[4], data[5],
                data[6], data[7],
                class_3532.method_15340(data[8], CAST, CATACLYSM));
    }
}
