// Stand-in for Rimulib's Skill: one entry of a skill set.
package cyou.rimuru.rimulib.skill;

public abstract class Skill {
	/** The skill's id within its set, used for its key name. */
	public abstract String id();

	/** Shown before the skill is picked; null for none. */
	public String selectWarning() {
		return null;
	}
}
