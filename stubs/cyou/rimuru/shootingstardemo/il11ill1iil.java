// Stand-in for the host mod's casting entry points: its skill set, cooldowns and the cast from the remote.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.rimulib.skill.SkillSet;
import cyou.rimuru.rimulib.skill.Tuning;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class il11ill1iil {
	public static final SkillSet SET = new SkillSet(class_2960.method_60655("shooting_star_demo", "stellar_remote"));
	/** Ticks left per player and skill index. */
	public static final Map<UUID, Map<Integer, Integer>> COOLDOWNS = new HashMap<>();

	private il11ill1iil() {
	}

	/** The host mod's start: its skill set exists from here on, and the remote's sounds are registered. */
	public static void init() {
		for (String sound : new String[]{"star_press", "star_arm"}) {
			class_2960 id = class_2960.method_60655("shooting_star_demo", sound);
			class_7923.field_41172.register(id, class_3414.method_47908(id));
		}
	}

	/** The remote attached to a player: cooldowns run down. */
	public static void liiillli1l(class_3222 attached) {
		Map<Integer, Integer> left = COOLDOWNS.get(attached.method_5667());
		if (left != null) left.replaceAll((skill, ticks) -> Math.max(0, ticks - 1));
	}

	public static void liiillli1l(class_3222 attached, int skillIndex, float r, float d, float speed, float w, boolean o, int fromTray) {
		if (!(SkillSet.byIndex("shooting_star_demo", skillIndex) instanceof lllil1ili skill)) return;
		Map<Integer, Integer> left = COOLDOWNS.computeIfAbsent(attached.method_5667(), id -> new HashMap<>());
		if (left.getOrDefault(skillIndex, 0) > 0) {
			attached.method_7353(class_2561.method_43470(skill.id() + " is cooling down"), true);
			return;
		}
		if (i1liilill.liiillli1l(attached, skill, new Tuning(r, d, speed, w, o))) left.put(skillIndex, skill.cooldown());
	}
}
