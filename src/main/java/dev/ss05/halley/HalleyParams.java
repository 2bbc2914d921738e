package dev.ss05.halley;

import net.minecraft.class_3532;

/**
 * A Halley strike's size: the crater radius, the trench the comet ploughs before it, and how far
 * the blast reaches past the crater, as a multiple of its radius.
 */
public record HalleyParams(float power, int craterRadius, int trenchLength, double blastReach) {
	public static HalleyParams of(float power) {
		float p = class_3532.method_15363(power, 0.1F, 10.0F);
		return new HalleyParams(p, Math.max(3, Math.round(12.0F * p)), Math.max(8, Math.round(60.0F * p)),
				1.5 + 0.5 * Math.sqrt(p));
	}

	public int[] encode() {
		return new int[]{Math.round(power * 100.0F)};
	}

	public static HalleyParams decode(int[] data) {
		return of(data == null || data.length < 1 ? 1.0F : data[0] / 100.0F);
	}
}
