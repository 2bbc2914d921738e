/*
 * Holds the common settings as a string map. DEFAULTS, with the Proxima sizes formatted in, is
 * parsed once into DEFAULT, and load() swaps values for the file read over those defaults. Typed
 * reads go through flag and number, which fall back to DEFAULT's entry for a missing or malformed
 * value and log each distinct bad pair once. read, parse and flag are public so the client config
 * reuses the same handling.
 */
package dev.ss05.halley;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The common config, {@code config/shooting_star_addition-common.toml}: {@code key = value} lines
 * and {@code #} comments, written with the defaults when missing. A value that doesn't read as its
 * type keeps the default.
 */
public final class HalleyConfig {
	static final String FILE = "shooting_star_addition-common.toml";
	/**
	 * The %d slots take ProximaParams' sizes, so the parsed defaults and a freshly written file
	 * both match them.
	 */
	static final String DEFAULTS = """
			# The Shooting Star Addition: SA Series, common settings.

			# Lets players cast Stellar Remote skills back to back.
			no_cooldown = true
			# Also for survival players, not only creative and spectator ones.
			no_cooldown_survival = false

			# SA-04 Proxima at power 1: bowl, charred and scorched radii and bowl depth, in blocks.
			proxima_bowl_radius = %d
			proxima_char_radius = %d
			proxima_scorch_radius = %d
			proxima_bowl_depth = %d
			# How long the bowl stays radioactive at power 1, in minutes, or for ever.
			proxima_radiation_minutes = 2.0
			proxima_permanent_radiation = false
			""".formatted(ProximaParams.BOWL, ProximaParams.CHAR, ProximaParams.SCORCH, ProximaParams.DEPTH);

	private static final Map<String, String> DEFAULT = parse(DEFAULTS);
	/**
	 * Starts as DEFAULT so getters work before load(); after it, this is the map read returns.
	 */
	private static Map<String, String> values = DEFAULT;
	/** The bad values already warned of, as {@code key = value}. */
	private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

	private HalleyConfig() {
	}

	public static void load() {
		values = read(FILE, DEFAULTS);
	}

	public static boolean noCooldown() {
		return flag(values, DEFAULT, "no_cooldown");
	}

	public static boolean noCooldownSurvival() {
		return flag(values, DEFAULT, "no_cooldown_survival");
	}

	static Map<String, String> values() {
		return values;
	}

	static Map<String, String> defaults() {
		return DEFAULT;
	}

	/** Reads {@code config/<file>} over the defaults, writing the defaults there first when it is missing. */
	public static Map<String, String> read(String file, String defaults) {
		Map<String, String> read = parse(defaults);
		Path path = FabricLoader.getInstance().getConfigDir().resolve(file);
		try {
			if (!Files.exists(path)) {
				Files.createDirectories(path.getParent());
				Files.writeString(path, defaults, StandardCharsets.UTF_8);
			}
			// putAll over the parsed defaults lets a file key win, even with a bad value, while a
			// key absent from the file keeps its default.
			read.putAll(parse(Files.readString(path, StandardCharsets.UTF_8)));
		} catch (IOException failed) {
			// Any I/O failure, including the write of a missing file, still returns the parsed
			// defaults, since putAll never ran.
			HalleyAddon.LOG.warn("Couldn't read {}, so the defaults apply: {}", path, failed.toString());
		}
		return read;
	}

	public static Map<String, String> parse(String text) {
		Map<String, String> out = new HashMap<>();
		for (String line : text.split("\n")) {
			int eq = line.indexOf('=');
			// Only the first '=' splits, so " a = b=c " gives a -> "b=c"; strip also drops a CRLF
			// file's trailing \r, and a later duplicate key overwrites an earlier one.
			if (line.strip().startsWith("#") || eq < 0) continue;
			out.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
		}
		return out;
	}

	public static boolean flag(Map<String, String> values, Map<String, String> defaults, String key) {
		String v = values.get(key);
		// Case is ignored, so "TRUE" reads as true; a missing key (null) or any other text warns
		// and takes the default's value.
		if ("true".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v)) return Boolean.parseBoolean(v);
		warn(key, v, "true or false");
		return Boolean.parseBoolean(defaults.get(key));
	}

	static double number(Map<String, String> values, Map<String, String> defaults, String key) {
		try {
			return Double.parseDouble(values.get(key));
		} catch (NumberFormatException | NullPointerException bad) {
			warn(key, values.get(key), "a number");
			return Double.parseDouble(defaults.get(key));
		}
	}

	/** Warns of a bad value once, not on each of the reads that keep its default. */
	private static void warn(String key, String value, String type) {
		// Key and value together form the entry, so a different bad value for the same key warns
		// again.
		if (WARNED.add(key + " = " + value)) HalleyAddon.LOG.warn("Config {} = {} is not {}, so the default applies", key, value, type);
	}
}
