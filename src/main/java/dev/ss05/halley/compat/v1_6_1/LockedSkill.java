package dev.ss05.halley.compat.v1_6_1;

import cyou.rimuru.rimulib.skill.Skill;

import java.util.List;

/**
 * A skill shown in the remote's list but not castable until the addons it needs are installed.
 */
public final class LockedSkill extends Skill {
	public record Need(String name, boolean installed) {
	}

	private final String id;
	private final String title;
	private final int color;
	private final List<Need> needs;

	public LockedSkill(String id, String title, int color, List<Need> needs) {
		this.id = id;
		this.title = title;
		this.color = color;
		this.needs = needs;
	}

	@Override
	public String id() {
		return id;
	}

	public String title() {
		return title;
	}

	public int color() {
		return color;
	}

	public List<Need> needs() {
		return needs;
	}

	/** Picked from the menu only, where its card says what it needs. */
	@Override
	public String selectWarning() {
		return "Needs " + title + "'s addons";
	}
}
