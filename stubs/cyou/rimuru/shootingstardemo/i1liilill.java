// Stand-in for the host mod's star cast: one skill cast, refused while that skill's spell runs.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.rimulib.skill.Tuning;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class i1liilill {
	private i1liilill() {
	}

	public static boolean liiillli1l(class_3222 player, lllil1ili skill, Tuning tuning) {
		if (lii11i1li.liiillli1l(skill, player.method_5667()) != null) {
			player.method_7353(class_2561.method_43470(skill.id() + " is still running"), true);
			return false;
		}
		return skill.cast(player, tuning);
	}
}
