// Stand-in for Rimulib's SkillKeys: a key binding for each skill that can be cast straight away.
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.client.platform.ClientPlatform;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class SkillKeys {
	private static final Map<Skill, class_304> KEYS = new HashMap<>();
	private static final Map<class_304, Skill> SKILLS = new HashMap<>();

	private SkillKeys() {
	}

	/** Skills with a select warning are picked in the menu only, so they get no key here. */
	public static void register() {
		for (SkillSet set : SkillSet.all()) {
			if (set.hidden) continue;
			for (Skill skill : set.skills) {
				if (skill.selectWarning() != null || KEYS.containsKey(skill)) continue;
				class_304 key = ClientPlatform.get().registerKey(new class_304(set.keyName(skill),
						class_3675.class_307.field_1668, class_3675.field_16237.method_1444(),
						"key.category." + set.id.method_12836() + "." + set.id.method_12832()));
				KEYS.put(skill, key);
				SKILLS.put(key, skill);
			}
		}
	}

	public static class_304 key(Skill skill) {
		return KEYS.get(skill);
	}
}
