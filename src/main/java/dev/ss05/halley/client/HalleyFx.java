package dev.ss05.halley.client;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.HalleyPlan;
import dev.ss05.halley.client.film.FilmLand;
import dev.ss05.halley.client.film.MoonStoryboard;
import dev.ss05.halley.client.luna.MoonFx;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * SA-01 Halley on the client: the remote's press and arm, a convergence on the target counting
 * down to the impact, the film of the comet coming in, and the impact's shake, flash and a moment
 * of stopped world.
 */
public final class HalleyFx implements MoonStoryboard.Stage {
	public interface Host extends MoonFx.Host {
	}

	public interface Screen extends MoonFx.Screen {
		/** A shock ring at a point of the world; {@code mode} picks its look. */
		void impact(float strength, int mode, class_243 focus);

		/** The world held still, {@code k} of the way, at {@code fps} frames a second. */
		void stoppedWorld(float k, float fps);
	}

	private static final int[] COLORS = {0xe6dcff, 0xffb45c, 0x7fd4ff};
	/** How high over the target a shot from the sky is taken when the cloud height isn't known. */
	private static final double SKY = 120.0;

	public final HalleyPlan plan;
	public final List<MoonStoryboard.Take> takes;
	private final Host host;
	private final UUID casterId;
	private boolean pressed, armed, hit;

	public HalleyFx(Host host, UUID casterId, class_243 origin, int[] data, float yaw, long seed, class_243[] targets) {
		this.host = host;
		this.casterId = casterId;
		this.plan = new HalleyPlan(targets[0], yaw, seed, HalleyParams.decode(data));
		this.takes = film(plan);
		// The convergence runs on world time, so the ticks left to the impact are scaled by speed.
		long now = class_310.method_1551().field_1687.method_8510();
		ConvergenceView.start(plan.target, now, now + Math.round((HalleyPlan.IMPACT - host.clock(0.0F)) / host.speed()),
				COLORS, new class_243[0], false);
	}

	public void tick(class_310 client, class_638 level, int t) {
		if (!pressed && t >= HalleyPlan.PRESS) {
			pressed = true;
			remote(client, true);
		}
		if (!armed && t >= HalleyPlan.ARM) {
			armed = true;
			remote(client, false);
		}
		if (!hit && t >= HalleyPlan.IMPACT) {
			hit = true;
			host.shake(plan.target, 2.0F + plan.params.power(), 300.0 + plan.params.craterRadius() * plan.params.blastReach() * 8.0);
		}
	}

	/** The click of the caster's own remote, heard by the caster only. */
	private void remote(class_310 client, boolean press) {
		if (client.field_1724 == null || !casterId.equals(client.field_1724.method_5667())) return;
		class_3414 sound = host.remoteSound(press);
		if (sound != null) client.method_1483().method_4873(class_1109.method_4758(sound, 1.0F));
	}

	/** Seconds of real time to the impact, negative once it has hit. */
	public float secondsLeft(float partial) {
		return (HalleyPlan.IMPACT - host.clock(partial)) / 20.0F / host.speed();
	}

	/** Nothing is held past the session: the convergence ends on its own clock. */
	public void removed() {
	}

	public void screen(Screen s, float partial) {
		float t = host.clock(partial);
		float after = t - HalleyPlan.IMPACT;
		if (after < 0.0F) {
			// The comet's glare over its last three seconds.
			float near = smooth((t - HalleyPlan.IMPACT + 60.0F) / 60.0F);
			s.bloom(0.7F * near, 0.3F + 0.5F * near);
			s.aberration(0.2F * near);
			return;
		}
		s.flash(0xfff4e0, 1.0F - smooth(after / 16.0F));
		s.shake(1.2F * (1.0F - smooth(after / 50.0F)));
		s.bloom(1.0F - smooth(after / 40.0F), 1.0F);
		if (after < 30.0F) s.impact(1.0F - after / 30.0F, 0, plan.target);
		// A few frames of stopped world as it lands.
		if (after < 6.0F) s.stoppedWorld(1.0F - after / 6.0F, 8.0F);
	}

	/** The film from the arm to a little past the impact, along the comet's line onto the target. */
	private static List<MoonStoryboard.Take> film(HalleyPlan plan) {
		class_243 mark = plan.target, line = plan.heading(), side = new class_243(-line.field_1350, 0.0, line.field_1352);
		double r = plan.params.craterRadius();
		return List.of(
				// 1. Over the caster's shoulder, on the target, easing in.
				MoonStoryboard.Take.cut(HalleyPlan.ARM, 90, (s, p, k) -> {
					class_243 feet = s.feet(p);
					class_243 pos = feet.method_1019(s.forward().method_1021(-1.2 - 0.6 * (1.0F - k))).method_1031(0.0, 1.8, 0.0);
					return new MoonStoryboard.Pose(s.keep(pos, feet), mark, 70.0F - 10.0F * k, 0.0F);
				}),
				// 2. From the sky, down the comet's line toward the target.
				MoonStoryboard.Take.cut(90, 150, (s, p, k) -> {
					double cloud = FilmLand.cloudHeight();
					class_243 pos = mark.method_1019(line.method_1021(-160.0 + 120.0 * k));
					pos = new class_243(pos.field_1352, Double.isNaN(cloud) ? mark.field_1351 + SKY : cloud, pos.field_1350);
					return new MoonStoryboard.Pose(s.keep(pos, s.feet(p)), mark, 60.0F, 0.0F);
				}),
				// 3. Swept down beside the crater for the impact.
				MoonStoryboard.Take.sweep(150, HalleyPlan.IMPACT + 30, 6, (s, p, k) -> {
					class_243 pos = mark.method_1019(side.method_1021(r * 2.0 + 12.0)).method_1031(0.0, r * 0.5 + 4.0, 0.0);
					return new MoonStoryboard.Pose(s.keep(pos, s.feet(p)), mark, 70.0F + 10.0F * k, 0.0F);
				}));
	}

	/** The caster's feet, or the target when the caster is not in this world. */
	@Override
	public class_243 feet(float p) {
		return MoonStoryboard.feet(casterId, plan.target);
	}

	/** Along the comet's line. */
	@Override
	public class_243 forward() {
		return plan.heading();
	}

	@Override
	public float time(float p) {
		return host.clock(p);
	}

	private static float smooth(float x) {
		float k = class_3532.method_15363(x, 0.0F, 1.0F);
		return k * k * (3.0F - 2.0F * k);
	}
}
