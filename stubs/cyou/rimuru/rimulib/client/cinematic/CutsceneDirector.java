// Stand-in for Rimulib's CutsceneDirector: runs films on the client clock and asks each for its camera.
package cyou.rimuru.rimulib.client.cinematic;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_243;

public final class CutsceneDirector {
	/** Where a film puts the camera at a frame; null leaves the player's own view. */
	public interface Camera {
		Shot shot(float partial);
	}

	public record Shot(class_243 pos, class_243 look, float fov, float roll) {
	}

	private record Film(long start, float length, float blend, Camera camera) {
	}

	private static final Map<Subject, Film> FILMS = new LinkedHashMap<>();
	private static long now;

	private CutsceneDirector() {
	}

	/** Plays a film of {@code length} ticks for the subject from now, blended in and out over {@code blend}. */
	public static void play(Subject subject, float length, float blend, Camera camera) {
		FILMS.put(subject, new Film(now, length, blend, camera));
	}

	public static void tick() {
		now++;
		FILMS.values().removeIf(f -> now - f.start > f.length);
	}

	/** The camera of the newest film that has one at this frame, or null. */
	public static Shot camera(float partial) {
		Shot shot = null;
		for (Film f : FILMS.values()) {
			Shot s = f.camera.shot(partial);
			if (s != null) shot = s;
		}
		return shot;
	}

	public static float time(Subject subject, float partial) {
		Film f = FILMS.get(subject);
		return f == null ? 0f : now - f.start + partial;
	}

	/** How much of the screen the film has: 0 without one, easing to 1 over its blend at each end. */
	public static float weight(Subject subject) {
		Film f = FILMS.get(subject);
		if (f == null) return 0f;
		float t = now - f.start;
		return f.blend <= 0f ? 1f : Math.max(0f, Math.min(1f, Math.min(t, f.length - t) / f.blend));
	}
}
