package dev.ss05.halley.client.film;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * A film as a list of takes on the strike's clock: each take runs a shot from its first tick to
 * its last, and the camera's pose at a time is the shot of the take that covers it.
 */
public final class MoonStoryboard {
	private MoonStoryboard() {}

	/** Where the camera is and where it looks. */
	public record Pose(class_243 pos, class_243 look, float fov, float roll) {
	}

	/** What a shot is filmed around: the caster's feet, their forward and the strike's clock. */
	public interface Stage {
		class_243 feet(float p);

		/** Horizontal, unit length. */
		class_243 forward();

		/** The clock in ticks at partial tick {@code p}. */
		float time(float p);

		default class_243 keep(class_243 pos, class_243 feet) {
			return FilmLand.keep(pos, feet);
		}
	}

	/** One shot of a take; {@code k} runs 0..1 through the take. */
	@FunctionalInterface
	public interface Shot {
		Pose at(Stage s, float p, float k);
	}

	/** A shot from tick {@code from} up to {@code to}, blended in from the take before over {@code blend} ticks. */
	public record Take(int from, int to, int blend, Shot shot) {
		/** A hard cut: the take starts as it is. */
		public static Take cut(int from, int to, Shot shot) {
			return new Take(from, to, 0, shot);
		}

		public static Take sweep(int from, int to, int blend, Shot shot) {
			return new Take(from, to, blend, shot);
		}

		Pose at(Stage s, float p, float t) {
			return shot.at(s, p, class_3532.method_15363((t - from) / (to - from), 0.0F, 1.0F));
		}
	}

	/** The caster's feet, or {@code otherwise} when the caster is not in this world. */
	public static class_243 feet(UUID casterId, class_243 otherwise) {
		class_638 level = class_310.method_1551().field_1687;
		class_1657 caster = level == null ? null : level.method_18470(casterId);
		return caster == null ? otherwise : caster.method_19538();
	}

	/** The index of the take covering time {@code t}, or -1. */
	public static int take(List<Take> takes, float t) {
		for (int i = 0; i < takes.size(); i++) if (t >= takes.get(i).from() && t < takes.get(i).to()) return i;
		return -1;
	}

	/** The camera at this frame, or null when no take covers the time. */
	public static Pose pose(List<Take> takes, Stage stage, float partial) {
		float t = stage.time(partial);
		int i = take(takes, t);
		if (i < 0) return null;
		Take take = takes.get(i);
		Pose pose = take.at(stage, partial, t);
		if (i == 0 || t >= take.from() + take.blend()) return pose;
		// Still blending: from where the take before ended, eased in.
		Pose was = takes.get(i - 1).at(stage, partial, t);
		float k = (t - take.from()) / take.blend();
		k = k * k * (3.0F - 2.0F * k);
		return new Pose(was.pos().method_35590(pose.pos(), k), was.look().method_35590(pose.look(), k),
				class_3532.method_16439(k, was.fov(), pose.fov()), class_3532.method_16439(k, was.roll(), pose.roll()));
	}
}
