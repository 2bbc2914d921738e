/*
 * Builds Proxima's power-1 tuning from the common config on each call, reading the current values
 * over the defaults. The int casts truncate the four sizes toward zero, so 4.9 gives 4.
 */
package dev.ss05.halley;

import java.util.Map;

/**
 * Proxima's tuning at power 1, from the common config file.
 */
public final class ProximaConfig {
	public record Tuning(int bowlRadius, int charRadius, int scorchRadius, int bowlDepth,
			double radiationMinutes, boolean permanentRadiation) {
	}

	private ProximaConfig() {
	}

	public static Tuning tuning() {
		Map<String, String> v = HalleyConfig.values(), d = HalleyConfig.defaults();
		return new Tuning(
				(int) HalleyConfig.number(v, d, "proxima_bowl_radius"),
				(int) HalleyConfig.number(v, d, "proxima_char_radius"),
				(int) HalleyConfig.number(v, d, "proxima_scorch_radius"),
				(int) HalleyConfig.number(v, d, "proxima_bowl_depth"),
				HalleyConfig.number(v, d, "proxima_radiation_minutes"),
				HalleyConfig.flag(v, d, "proxima_permanent_radiation"));
	}
}
