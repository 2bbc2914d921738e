package dev.ss05.halley.client.film;

import dev.ss05.halley.ProximaPlan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;

/**
 * Camera takes for the Proxima launch, built on the MoonStoryboard.Take
 * machinery.
 */
public final class ProximaStoryboard {

    private ProximaStoryboard() {}

    /**
     * This matches the end tick of the last take.
     */
    public static final int END = 720;

    /** Overhead camera height held once the rise is done. */
    private static final double RISE = 480.0;

    public static List<MoonStoryboard.Take> takes(ProximaPlan plan) {
        List<MoonStoryboard.Take> takes = new ArrayList<>();
        class_243 mark = plan.target;
        class_243 front = plan.frontDirection();
        // Horizontal direction opposite the front, normalized, and its right-hand side.
        class_243 from = new class_243(-front.field_1352, 0, -front.field_1350).method_1029();
        class_243 side = new class_243(-from.field_1350, 0, from.field_1352);
        double bowl = plan.params.bowlRadius();
        double scorch = plan.params.scorchRadius();

        // 1. Close on the launcher, easing in.
        takes.add(MoonStoryboard.Take.cut(0, ProximaPlan.ASCENT, (s, p, k) -> {
            class_243 feet = s.feet(p);
            var look = frame(s, feet, 0.36, 1.38, 0.62);
            return new MoonStoryboard.Pose(
                    frame(s, feet, lerp(k, 1.30, 1.08), lerp(k, 1.72, 1.56), lerp(k, 2.00, 1.75)),
                    look,
                    (float) lerp(k, 46.0, 40.0),
                    0);
        }));

        // 2. Whip round and rise over their heads.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.ASCENT, ProximaPlan.ORBIT, (s, p, k) -> {
            class_243 feet = s.feet(p);
            class_243 fwd = s.forward();
            class_243 right = new class_243(-fwd.field_1350, 0, fwd.field_1352);
            // Seconds into this take (27 ticks at 20 ticks per second).
            double secs = k * 27.0F / 20.0;
            // The whip finishes 0.15 s (3 ticks) in, after which roll is 0 and the pitch holds at
            // 87°.
            double swing = smooth(secs / 0.15);
            double u = rise(secs);
            // Converts seconds back to a cut tick, and riseHeight subtracts the same ASCENT, so
            // this is just the height at u.
            double height = riseHeight(ProximaPlan.ASCENT + secs * 20.0);
            double roll = 1.2 * (1.0 - swing);
            // At u = 1 this reaches 20, the same side offset take 3 holds, so the cut at tick 59
            // lands in the same spot.
            double swoop = 20.0 * u * u;
            class_243 pos = feet
                    .method_1019(fwd.method_1021(-roll))
                    .method_1019(right.method_1021(swoop))
                    .method_1031(0, height, 0);
            // Look pitch tilts from 20° down to nearly straight down.
            double td = Math.toRadians(lerp((float) swing, 20.0, 87.0));
            class_243 look = pos
                    .method_1019(fwd.method_1021(Math.cos(td)))
                    .method_1031(0, -Math.sin(td), 0);
            // The field of view ends at 64, take 3's fixed value.
            return new MoonStoryboard.Pose(s.keep(pos, feet), look, (float) lerp((float) u, 70.0, 64.0), 0);
        }));

        // 3. Hold high overhead, looking down.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.ORBIT, ProximaPlan.FLASH, (s, p, k) -> {
            class_243 feet = s.feet(p);
            class_243 fwd = s.forward();
            var right = new class_243(-fwd.field_1350, 0, fwd.field_1352);
            var pos = feet
                    .method_1019(right.method_1021(20.0))
                    .method_1031(0, RISE, 0);
            var look = pos.method_1019(fwd.method_1021(0.05)).method_1031(0, -1.0, 0);
            return new MoonStoryboard.Pose(s.keep(pos, feet), look, 64.0f, 0);
        }));

        // 4. Over the shoulder, looking up and away from the front.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.FLASH, ProximaPlan.FRONT, (s, p, k) -> {
            class_243 feet = s.feet(p);
            class_243 fwd = s.forward();
            var pos = feet.method_1019(fwd.method_1021(-1.1)).method_1031(0, 1.7, 0);
            var look = feet.method_1019(from.method_1021(40.0)).method_1031(0, 30, 0);
            return new MoonStoryboard.Pose(s.keep(pos, feet), look, (float) lerp(k, 62.0, 70.0), 0);
        }));

        // 5. Low beside the bowl, looking up past the nose.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.FRONT, 434, (s, p, k) -> {
            var pos = mark
                    .method_1019(side.method_1021(bowl * 0.80))
                    .method_1019(from.method_1021(-bowl * 0.5))
                    .method_1031(0, 2.4, 0);
            return new MoonStoryboard.Pose(
                    s.keep(pos, s.feet(p)),
                    pos.method_35590(nose(plan, s.time(p)), 0.5).method_1031(0, 40, 0),
                    (float) lerp(k, 78.0, 72.0),
                    0);
        }));

        // 6. Swing around the mark at the scorch radius, descending.
        takes.add(MoonStoryboard.Take.cut(434, ProximaPlan.HUSH, (s, p, k) -> {
            // from is unit length and side is its perpendicular of equal length, so swing stays
            // unit length and the orbit radius is exactly 0.90 × scorch.
            double bearing = Math.toRadians(lerp(k, -30.0, 25.0));
            var swing = side.method_1021(Math.cos(bearing))
                    .method_1019(from.method_1021(-Math.sin(bearing)));
            var pos = mark
                    .method_1019(swing.method_1021(scorch * 0.90))
                    .method_1031(0, scorch * lerp(k, 0.35, 0.22), 0);
            var look = mark.method_35590(nose(plan, s.time(p)), 0.45);
            return new MoonStoryboard.Pose(s.keep(pos, s.feet(p)), look, (float) lerp(k, 70.0, 80.0), 0);
        }));

        // 7. Low ahead of the mark, tracking the nose with a slight roll.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.HUSH, ProximaPlan.IMPACT, (s, p, k) -> {
            var pos = mark.method_1019(from.method_1021(-bowl * 1.6)).method_1031(0, 2.0, 0);
            return new MoonStoryboard.Pose(
                    s.keep(pos, s.feet(p)),
                    nose(plan, s.time(p)),
                    (float) lerp(k, 76.0, 92.0),
                    (float) lerp(k, 0.0, 4.0));
        }));

        // 8. Pull out along the three-quarter bearing.
        var quarter = side.method_1021(0.7).method_1019(from.method_1021(-0.7)).method_1029();
        // quarter weights side and the reverse of from equally, so it bears 45° between them and
        // is unit length.
        takes.add(MoonStoryboard.Take.cut(ProximaPlan.IMPACT, 542, (s, p, k) -> {
            // Smoothstep of k: 0 at k = 0, 1 at k = 1, 0.5 at k = 0.5.
            double e = k * k * (3 - 2 * k);
            var pos = mark
                    .method_1019(quarter.method_1021(lerp((float) e, bowl * 2.4, bowl * 3.2)))
                    .method_1031(0, lerp((float) e, bowl * 0.5, bowl * 1.0), 0);
            return new MoonStoryboard.Pose(
                    s.keep(pos, s.feet(p)),
                    mark.method_1031(0, bowl * 0.3, 0),
                    (float) lerp((float) e, 66.0, 74.0),
                    0);
        }));
        // 9. Further out, following the shock wave.
        takes.add(MoonStoryboard.Take.cut(542, 662, (s, p, k) -> {
            double e = k * k * (3 - 2 * k);
            double wave = plan.waveRadius(s.time(p));
            var pos = mark
                    .method_1019(quarter.method_1021(lerp((float) e, scorch * 0.80, scorch * 1.05)))
                    .method_1031(0, lerp((float) e, scorch * 0.10, scorch * 0.30), 0);
            var look = mark
                    .method_1019(quarter.method_1021(wave * 0.45))
                    .method_1031(0, lerp((float) e, bowl * 0.40, 4.0), 0);
            // The roll is 2·sin(πk), which is 0 at both ends of the take and peaks at 2 halfway.
            return new MoonStoryboard.Pose(
                    s.keep(pos, s.feet(p)),
                    look,
                    (float) lerp((float) e, 76.0, 66.0),
                    (float) (2.0 * Math.sin(k * Math.PI)));
        }));

        // 10. Closing sweep around the mark.
        var high = side.method_1021(-0.6).method_1019(from.method_1021(0.8)).method_1029();
        // high and its perpendicular are both horizontal unit vectors, so swing is unit length
        // while the bearing turns from 0° to 30°.
        takes.add(MoonStoryboard.Take.sweep(662, END, 10, (s, p, k) -> {
            double bearing = Math.toRadians(lerp(k, 0.0, 30.0));
            var swing = high.method_1021(Math.cos(bearing))
                    .method_1019(new class_243(-high.field_1350, 0, high.field_1352).method_1021(Math.sin(bearing)));
            var pos = mark.method_1019(swing.method_1021(scorch * lerp(k, 0.3, 0.45)))
                    .method_1031(0, scorch * lerp(k, 0.18, 0.32), 0);
            return new MoonStoryboard.Pose(s.keep(pos, s.feet(p)), mark, (float) lerp(k, 66.0, 72.0), 0);
        }));
        return takes;
    }

    /** Camera height at a cut tick during the rise: exponential from 2.2 up to 480 blocks. */
    public static double riseHeight(double ct) {
        // rise reaches 1 at 1.3 s, so the height is 480 from cut tick 58 on, one tick before take
        // 3 takes over at RISE.
        double r = rise((ct - ProximaPlan.ASCENT) / 20.0);
        // 477.8 is 480 − 2.2, so r = 0 gives 2.2 and r = 1 gives exactly 480. At r = 0.5 the
        // height is only about 38.4, so most of the climb comes late.
        return 2.2 + 477.8 * (Math.exp(5 * r) - 1) / (Math.exp(5) - 1);
    }

    /** Linear 0→1 ramp starting 0.1 s in and lasting 1.2 s. */
    private static double rise(double s) {
        // The result is clamped, so 0 holds before 0.1 s and 1 holds after 1.3 s.
        return Math.min(1, Math.max(0, (s - 0.1) / 1.2));
    }

    private static class_243 nose(ProximaPlan plan, double t) {
        return plan.target.method_1020(plan.frontDirection().method_1021(plan.frontDistance(t)));
    }

    private static double smooth(double x) {
        // The input is clamped to 0..1, and the curve has zero slope at both ends.
        double t = Math.min(1.0, Math.max(0.0, x));
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * k is not clamped, so a k outside 0..1 extrapolates past a and b. Callers cast doubles to
     * float.
     */
    private static double lerp(float k, double a, double b) {
        return a + (b - a) * k;
    }

    private static class_243 frame(
            MoonStoryboard.Stage s,
            class_243 feet,
            double side,
            double up,
            double forward) {
        class_243 fwd = s.forward();
        class_243 right = new class_243(-fwd.field_1350, 0, fwd.field_1352);
        return feet.method_1031(
                right.field_1352 * side + fwd.field_1352 * forward,
                up,
                right.field_1350 * side + fwd.field_1350 * forward);
    }
}
