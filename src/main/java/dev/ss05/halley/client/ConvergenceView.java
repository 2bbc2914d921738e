/*
 * Keeps a static list of timed convergence effects and draws each one as glow geometry at a given
 * time. start adds an effect, and active drops effects outside their time window and returns the
 * live list. render compares the time with startAt and hitAt to choose among three overlapping
 * phases: the floor sigil until 4 after the hit, the spiral from 60 before until 2 after, and the
 * shock from the hit on. Shared helpers turn segments into flat quads and blend colours.
 */
package dev.ss05.halley.client;

import dev.ss05.halley.client.render.GlowBatch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * A convergence effect rendered around a target point. A rune circle spins up on the
 * ground, optionally linked to a ring of points that light up one by one, markers spiral
 * down onto the target under a column of light, and on impact a flash and an expanding
 * shockwave follow.
 */
public final class ConvergenceView {
	private static final int STARLIGHT = 0xe6dcff;
	private static final double SPIRAL = 60.0D;
	private static final double SHOCK = 60.0D;

	private static final List<ConvergenceView> ACTIVE = new ArrayList<>();

	private final class_243 target;
	private final long startAt;
	private final long hitAt;
	private final int[] colors;
	private final class_243[] points;
	private final boolean ring;
	private final double radius;

	private ConvergenceView(class_243 target, long startAt, long hitAt, int[] colors, class_243[] points, boolean ring) {
		this.target = target.method_1031(0.0D, 0.08D, 0.0D);
		this.startAt = startAt;
		this.hitAt = hitAt;
		// Substituting a single colour guarantees n >= 1, so the divisions by colors.length in
		// sigil, spiral and shock are never by zero.
		this.colors = colors.length == 0 ? new int[]{ STARLIGHT } : colors;
		this.points = points;
		this.ring = ring;
		double out = 0.0D;
		for (class_243 p : points) {
			out = Math.max(out, Math.hypot(p.field_1352 - target.field_1352, p.field_1350 - target.field_1350));
		}
		// Ring mode sizes the circle to reach past the farthest point horizontally. For example,
		// points at distances 30 and 40 give a radius of 52. Otherwise the radius is a fixed 24.
		this.radius = ring ? out + 12.0D : 24.0D;
	}

	public static void start(class_243 target, long now, long hitAt, int[] colors, class_243[] points, boolean ring) {
		ACTIVE.add(new ConvergenceView(target, now, hitAt, colors, points, ring));
	}

	public static List<ConvergenceView> active(long now) {
		// Keeps effects from 20 before startAt until 20 after the shockwave ends. The returned
		// list is the shared static one, not a copy.
		ACTIVE.removeIf(i -> now > i.hitAt + SHOCK + 20L || now < i.startAt - 20L);
		return ACTIVE;
	}

	public static boolean any() {
		return !ACTIVE.isEmpty();
	}

	public static void clearAll() {
		ACTIVE.clear();
	}

	public void render(GlowBatch out, double t) {
		double since = t - startAt;
		double toHit = hitAt - t;
		double after = t - hitAt;
		if (after < 4.0D) {
			sigil(out, since, toHit);
		}
		if (toHit < SPIRAL && after < 2.0D) {
			spiral(out, toHit);
		}
		if (after >= 0.0D) {
			shock(out, after);
		}
	}

	/** Rune circle on the floor, a beacon above the target and, in ring mode, the points linked to it. */
	private void sigil(GlowBatch out, double since, double toHit) {
		int n = colors.length;
		// Fades in over the first 20 after startAt. The second factor is 0 before the hit and
		// reaches 1 at 4 after it, which fades the sigil out as render stops calling it.
		float in = smooth(since / 20.0D) * (1.0F - smooth(-toHit / 4.0D));
		float close = smooth((20.0D - toHit) / 20.0D);
		// Over the last 20 before the hit, close rises from 0 to 1, so the circle shrinks to 55%
		// of its radius and brightens from 0.55 to full.
		double r = radius * (1.0D - 0.45D * close);
		float bright = 0.55F + 0.45F * close;
		class_243 axis = new class_243(1.0D, 0.0D, 0.0D);
		out.flat(target, axis, r, r, 1, 0, STARLIGHT, 0.5F * in * bright);
		out.flat(target, axis, r * 0.9D, r * 0.9D, 1, 1, STARLIGHT, 0.35F * in * bright);
		double spin = since * 0.006D;
		// Spaces the arc lighting across the available time, clamped to 4..20. For example, hitAt
		// - startAt = 100 with n = 3 gives 60 / 3 = 20, so arc k starts lighting at since = 6 +
		// 20k and is fully lit 10 later.
		double lightEvery = Math.max(4.0D, Math.min(20.0D, (hitAt - startAt - 40.0D) / n));
		for (int k = 0; k < n; k++) {
			float lit = smooth((since - 6.0D - k * lightEvery) / 10.0D) * in;
			if (lit <= 0.0F) {
				continue;
			}
			double from = spin + Math.PI * 2.0D * k / n;
			double span = Math.PI * 2.0D / n * 0.82D;
			// Each arc fills 82% of its slice. n = 3 gives 8 dashes, and n = 12 gives 24 / 12 = 2,
			// raised to 3.
			int dashes = Math.max(3, 24 / n);
			for (int j = 0; j < dashes; j++) {
				double a0 = from + span * j / dashes;
				double a1 = from + span * (j + 0.8D) / dashes;
				class_243 start = onCircle(a0, r * 0.8D);
				class_243 end = onCircle(a1, r * 0.8D);
				dash(out, start, end, 0.55D + 0.25D * close, colors[k], 0.95F * lit * bright);
			}
		}
		out.flat(target, axis, 6.0D, 6.0D, 6, 0, 0xffffff, 0.85F * in);

		float beat = 0.7F + 0.3F * (float) Math.sin(since * (0.2D + 0.8D * close));
		out.billboard(target.method_1031(0.0D, 1.5D, 0.0D), 2.5D + 2.5D * close, 0, 0, STARLIGHT, 0.7F * in * beat, 0.0D);

		if (ring) {
			// Only points that have a colour get a marker and a link. Link k uses the same
			// lighting delay as arc k.
			for (int k = 0; k < Math.min(n, points.length); k++) {
				float lit = smooth((since - 6.0D - k * lightEvery) / 10.0D) * in;
				class_243 p = points[k].method_1031(0.0D, 0.08D, 0.0D);
				out.flat(p, axis, 5.0D, 5.0D, 6, 0, colors[k], 0.9F * lit);
				int steps = 8;
				for (int j = 0; j < steps; j++) {
					class_243 a = target.method_35590(p, j / (double) steps);
					class_243 b = target.method_35590(p, (j + 0.6D) / steps);
					dash(out, a, b, 0.35D, colors[k], 0.6F * lit);
				}
			}
		}
	}

	/** Markers spiralling down onto their points, and the column of light climbing over the target. */
	private void spiral(GlowBatch out, double toHit) {
		// p runs from 1 at 60 before the hit down to 0 at the hit and stays 0 afterwards.
		double p = class_3532.method_15350(toHit / SPIRAL, 0.0D, 1.0D);
		float in = smooth((SPIRAL - toHit) / 10.0D);
		int n = colors.length;
		for (int k = 0; k < n; k++) {
			class_243 home = ring && k < points.length ? points[k] : target;
			for (int j = 0; j < 3; j++) {
				// Each colour gets three markers spaced a third of its slice apart. Together they
				// turn two full revolutions as p falls to 0.
				double angle = Math.PI * 2.0D * (k + j / 3.0D) / n + (1.0D - p) * Math.PI * 4.0D;
				double r = radius * 1.6D * p + 1.0D;
				// The height falls as p squared, from 114 above home at p = 1 to 4 at the hit, so
				// the descent speeds up near the end.
				class_243 at = home.method_1031(Math.cos(angle) * r, 4.0D + 110.0D * p * p, Math.sin(angle) * r);
				out.billboard(at, 1.4D + 2.2D * (1.0D - p), 2, 0, colors[k], 0.95F * in, angle);
				out.billboard(at, 3.5D, 0, 1, colors[k], 0.35F * in, 0.0D);
			}
		}
		out.column(target, 40.0D + 220.0D * (1.0D - p), 0.5D + 1.2D * (1.0D - p), 3, 0, STARLIGHT, 0.7F * in);
	}

	/** White flash, then a ring expanding outward. */
	private void shock(GlowBatch out, double after) {
		float flash = 1.0F - smooth(after / 8.0D);
		out.billboard(target.method_1031(0.0D, 3.0D, 0.0D), 30.0D * (1.0D + after * 0.3D), 0, 0, 0xffffff, flash, 0.0D);
		if (after > SHOCK) {
			return;
		}
		// The ring fades over 50 and stops being drawn after 60. Meanwhile its radius grows by 5
		// per unit, reaching 308 at after = 60.
		float k = 0.9F * (1.0F - smooth(after / (SHOCK - 10.0D)));
		double r = 8.0D + after * 5.0D;
		out.flat(target, new class_243(1.0D, 0.0D, 0.0D), r * 0.92D, r * 0.92D, 9, 0, STARLIGHT, 0.5F * k);
		int pieces = 64;
		int n = colors.length;
		for (int j = 0; j < pieces; j++) {
			double a0 = Math.PI * 2.0D * j / pieces;
			double a1 = Math.PI * 2.0D * (j + 1) / pieces;
			double along = j / (double) pieces * n;
			// Blends neighbouring colours around the ring and wraps from the last colour back to
			// the first. For example, with n = 2, piece 48 gives along = 1.5, a half mix of
			// colors[1] and colors[0].
			int c = mix(colors[(int) along % n], colors[((int) along + 1) % n], (float) (along - Math.floor(along)));
			dash(out, onCircle(a0, r), onCircle(a1, r), 1.2D + after * 0.04D, c, k);
		}
	}

	private class_243 onCircle(double angle, double r) {
		return target.method_1031(Math.cos(angle) * r, 0.0D, Math.sin(angle) * r);
	}

	private static void dash(GlowBatch out, class_243 a, class_243 b, double halfThickness, int rgb, float strength) {
		// Only the horizontal offset is used, so a dash always lies flat in the ground plane. The
		// quad is centred at the midpoint, with its half-thickness running perpendicular to the
		// segment.
		class_243 along = new class_243(b.field_1352 - a.field_1352, 0.0D, b.field_1350 - a.field_1350);
		double l = along.method_1033();
		if (l < 1.0E-6D || strength <= 0.003F) {
			return;
		}
		class_243 d = along.method_1021(1.0D / l);
		out.flat(a.method_35590(b, 0.5D), new class_243(-d.field_1350, 0.0D, d.field_1352), halfThickness, l * 0.5D, 8, 0, rgb, strength);
	}

	private static int mix(int a, int b, float k) {
		int r = Math.round(class_3532.method_16439(k, a >> 16 & 255, b >> 16 & 255));
		int g = Math.round(class_3532.method_16439(k, a >> 8 & 255, b >> 8 & 255));
		int bl = Math.round(class_3532.method_16439(k, a & 255, b & 255));
		// Alpha bits are dropped, so the result is a plain RGB value.
		return r << 16 | g << 8 | bl;
	}

	private static float smooth(double x) {
		// Clamped smoothstep: x <= 0 gives 0, x >= 1 gives 1, and x = 0.5 gives 0.5, with zero
		// slope at both ends.
		double k = class_3532.method_15350(x, 0.0D, 1.0D);
		return (float) (k * k * (3.0D - 2.0D * k));
	}
}
