package dev.ss05.halley.compat.v1_6_1;

import java.util.UUID;

import net.minecraft.class_243;

/**
 * What a strike carries to the clients: its kind, who cast it, where from, its targets, the
 * caster's yaw, its seed, its encoded params and its clock speed.
 */
public record StrikeFx(int kind, UUID casterId, class_243 origin, class_243[] targets, float yaw, long seed,
		int[] data, float speed) {
	public static final int HALLEY = 0;
	public static final int LUNA = 1;
	public static final int PROXIMA = 2;
}
