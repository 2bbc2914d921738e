package dev.ss05.halley;

import net.minecraft.class_243;

/**
 * A Halley strike's timeline: the comet comes in along the caster's yaw, ploughs its trench and
 * hits the target at {@link #IMPACT}; the session runs {@link #duration} ticks.
 */
public final class HalleyPlan {
	public static final int PRESS = 6;
	public static final int ARM = 20;
	public static final int IMPACT = 160;

	public final class_243 target;
	public final float yaw;
	public final long seed;
	public final HalleyParams params;
	public final int duration;

	public HalleyPlan(class_243 target, float yaw, long seed, HalleyParams params) {
		this.target = target;
		this.yaw = yaw;
		this.seed = seed;
		this.params = params;
		// The dust settles for longer after a bigger blast.
		this.duration = IMPACT + 60 + (int) Math.round(params.craterRadius() * params.blastReach());
	}

	/** The comet's heading on the ground, from the caster's yaw. */
	public class_243 heading() {
		double a = Math.toRadians(yaw);
		return new class_243(-Math.sin(a), 0.0, Math.cos(a));
	}
}
