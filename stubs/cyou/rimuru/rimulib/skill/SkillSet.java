// Stand-in for Rimulib's SkillSet: a mod's list of skills, found by the mod's id.
package cyou.rimuru.rimulib.skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class SkillSet {
	private static final List<SkillSet> ALL = new ArrayList<>();

	public final class_2960 id;
	public final List<Skill> skills = new ArrayList<>();
	public boolean hidden;

	public SkillSet(class_2960 id) {
		this.id = id;
		ALL.add(this);
	}

	public static List<SkillSet> all() {
		return ALL;
	}

	public static SkillSet byName(String mod) {
		for (SkillSet set : ALL) if (set.id.method_12836().equals(mod)) return set;
		return null;
	}

	/** The skill at {@code index} in the set of {@code mod}, or null. */
	public static Skill byIndex(String mod, int index) {
		SkillSet set = byName(mod);
		return set == null || index < 0 || index >= set.skills.size() ? null : set.skills.get(index);
	}

	public String keyName(Skill skill) {
		return "key." + id.method_12836() + "." + skill.id();
	}
}
