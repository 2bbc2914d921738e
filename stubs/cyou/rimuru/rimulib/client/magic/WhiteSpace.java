// Stand-in for Rimulib's WhiteSpace: the cast menu, its skill list and the pick.
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.skill.Skill;

import net.minecraft.class_327;
import net.minecraft.class_332;

public final class WhiteSpace {
	/** Draws a skill's card in the list and returns its height, or -1 to leave it to the default card. */
	public interface Card {
		int draw(class_332 g, class_327 font, int top, int width, Skill skill);
	}

	/** The menu is open while the player picks. */
	public static boolean open = true;
	public static Skill picked;
	public static Card card;

	private WhiteSpace() {
	}

	static void leave() {
		open = false;
	}

	public static void commit(Skill skill, String cid) {
		picked = skill;
	}

	/** The list drawing one skill's card: a registered card first, else the skill's id. */
	public static int drawCard(class_332 g, class_327 font, int top, int width, Skill skill) {
		int h = card == null ? -1 : card.draw(g, font, top, width, skill);
		if (h >= 0) return h;
		g.method_51433(font, skill.id(), 4, top + 4, 0xFF000000, false);
		return 16;
	}
}
