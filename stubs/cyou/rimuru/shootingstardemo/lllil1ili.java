// Stand-in for the host mod's star skill: a skill of its set that a player casts.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.Tuning;

import net.minecraft.class_3222;

public abstract class lllil1ili extends Skill {
	/** Casts the skill; false when it did not go off. */
	public abstract boolean cast(class_3222 player, Tuning tuning);

	/** Ticks before the player may cast it again. */
	public int cooldown() {
		return 100;
	}
}
