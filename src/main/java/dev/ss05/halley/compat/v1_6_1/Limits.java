package dev.ss05.halley.compat.v1_6_1;

import cyou.rimuru.rimulib.skill.Skill;

import dev.ss05.halley.compat.StarBridge;

import net.minecraft.class_3532;

/**
 * The limits a cast's values are held to: power 0.1–10 and speed 0.2–3 for this addon's skills.
 * Other skills' values pass unchanged.
 */
public final class Limits {
	private Limits() {
	}

	public static float[] hold(Skill skill, float r, float d, float speed) {
		if (skill == null || (skill != StarBridge.skill(false) && skill != StarBridge.skill(true))) {
			return new float[]{r, d, speed};
		}
		return new float[]{class_3532.method_15363(r, 0.1F, 10.0F), d, class_3532.method_15363(speed, 0.2F, 3.0F)};
	}
}
