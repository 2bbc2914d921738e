/*
 * Keeps the client's flags the way HalleyConfig keeps the common ones. DEFAULTS is parsed into
 * DEFAULT, and load() swaps values for the client file read over it. Each getter reads one flag
 * through HalleyConfig.flag and falls back to DEFAULT on a bad value.
 */
package dev.ss05.halley.client;

import dev.ss05.halley.HalleyConfig;

import java.util.Map;

/**
 * The client config, {@code config/shooting_star_addition-client.toml}, read like the common one.
 */
public final class HalleyClientConfig {
	static final String FILE = "shooting_star_addition-client.toml";
	static final String DEFAULTS = """
			# The Shooting Star Addition: SA Series, client settings.

			# Lets a new strike's music play over the one still playing instead of stopping it.
			stack_music = false
			# The strikes' music (Music, M, in the Stellar Remote's menu).
			luna_music = true
			# Closes the remote's menu once a skill is picked.
			close_menu_on_pick = false
			""";

	private static final Map<String, String> DEFAULT = HalleyConfig.parse(DEFAULTS);
	/**
	 * Holds the defaults until load() runs, so a getter called earlier reads the built-in value.
	 */
	private static Map<String, String> values = DEFAULT;

	private HalleyClientConfig() {
	}

	public static void load() {
		values = HalleyConfig.read(FILE, DEFAULTS);
	}

	public static boolean stackMusic() {
		return HalleyConfig.flag(values, DEFAULT, "stack_music");
	}

	public static boolean lunaMusic() {
		return HalleyConfig.flag(values, DEFAULT, "luna_music");
	}

	public static boolean closeMenuOnPick() {
		return HalleyConfig.flag(values, DEFAULT, "close_menu_on_pick");
	}
}
