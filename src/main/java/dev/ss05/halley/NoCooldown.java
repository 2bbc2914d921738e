/*
 * Decides whether the no-cooldown rule for Stellar Remote skills applies to a player by combining
 * the config with that player's own toggle. It also holds two global flags that mark a cast in
 * progress, and greet sends a status line about the setting.
 */
package dev.ss05.halley;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class NoCooldown {
	/**
	 * Keyed by player UUID. A player with no entry counts as on, so forget returns them to the
	 * default rather than to off.
	 */
	private static final Map<UUID, Boolean> CHOICE = new ConcurrentHashMap<>();

	private static boolean casting;

	private NoCooldown() {
	}

	/**
	 * Both tests must pass: a player's own toggle cannot turn the rule on when allowed refuses it.
	 */
	public static boolean appliesTo(class_3222 player) {
		return allowed(player)
				&& CHOICE.getOrDefault(player.method_5667(), true).booleanValue();
	}

	public static boolean allowed(class_3222 player) {
		return HalleyConfig.noCooldown()
				&& (HalleyConfig.noCooldownSurvival()
				|| player.method_7337() || player.method_7325());
	}

	public static void casting(boolean on) {
		casting = on;
	}

	private static boolean forced;

	public static void forced(boolean on) {
		forced = on;
	}

	public static boolean commandCast() {
		return forced;
	}

	/**
	 * True if either flag is set. commandCast reports only the forced flag, so callers can tell a
	 * forced cast from an ordinary one.
	 */
	public static boolean casting() {
		return casting || forced;
	}

	public static void choose(class_3222 player, boolean on) {
		CHOICE.put(player.method_5667(), on);
	}

	public static void forget(class_3222 player) {
		CHOICE.remove(player.method_5667());
	}

	public static void greet(class_3222 player) {
		boolean on = HalleyConfig.noCooldown();
		// When the rule is on, every player gets the message. When it is off, only players for
		// whom method_5687(2) is true get the hint on how to enable it.
		if (!on && !player.method_5687(2)) {
			return;
		}
		String who = HalleyConfig.noCooldownSurvival() ? "everyone" : "creative mode only";
		class_2561 line = class_2561.method_43470("[SA Series] ")
				.method_27692(class_124.field_1065)
				.method_10852(class_2561.method_43470(on
						? "No cooldown is ON here (" + who + "): Stellar Remote skills can be cast again straight away. Switch it for yourself in the remote's menu (H) with C."
						: "No cooldown is OFF. Set no_cooldown = true (and no_cooldown_survival for survival players) in config/shooting_star_addition-common.toml to let players cast Stellar Remote skills back to back.")
						.method_27692(class_124.field_1080));
		player.method_43496(line);
	}
}
