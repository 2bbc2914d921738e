package dev.ss05.halley.compat.v1_6_1;

import net.minecraft.class_243;

/**
 * An aim that replaces the host's computed aim while a command cast runs; null otherwise.
 */
public final class StrikeAim {
	private static volatile class_243 at;

	private StrikeAim() {
	}

	public static class_243 at() {
		return at;
	}

	public static void at(class_243 aim) {
		at = aim;
	}
}
