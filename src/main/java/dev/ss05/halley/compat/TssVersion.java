package dev.ss05.halley.compat;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The running version of The Shooting Star, and the package tag of its link.
 */
public final class TssVersion {
	public static final String MOD_ID = "shooting_star_demo";

	private TssVersion() {
	}

	/** The loaded version, or null when The Shooting Star isn't loaded. */
	public static String running() {
		return FabricLoader.getInstance().getModContainer(MOD_ID)
				.map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse(null);
	}

	/** "1.6.1" gives "v1_6_1". */
	public static String tag(String version) {
		return "v" + version.replaceAll("[^0-9A-Za-z]", "_");
	}
}
