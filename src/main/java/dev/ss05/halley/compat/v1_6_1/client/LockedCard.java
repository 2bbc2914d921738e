/*
 * Draws a locked skill's card at a vertical offset, computing the full height from the number of
 * required addons before drawing, so the shadow and background plates fit the content. It returns
 * that height so cards can be stacked, and a null skill draws nothing and returns 0.
 */
package dev.ss05.halley.compat.v1_6_1.client;

import dev.ss05.halley.client.AdditionPanel;
import dev.ss05.halley.compat.v1_6_1.LockedSkill;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Catalogue card for a locked skill: its title, the addons it needs and whether each
 * is installed, and a short description. Returns the height it drew.
 */
final class LockedCard {

    private LockedCard() {
    }

    static int draw(class_332 g, class_327 font, int top, int w, LockedSkill skill) {
        if (skill == null) {
            return 0;
        }
        int dark = 0xFF3B4048;

        // A row per required addon, lit when it is installed.
        int needsTop = top + 36;
        // Worked layout with top 0 and two needs: needsTop 36, aboutTop 36 + 12 + 24 + 6 = 78, h =
        // 78 + 22 + 6 + 14 = 120.
        int aboutTop = needsTop + 12 + skill.needs().size() * 12 + 6;
        int h = (aboutTop - top) + 22 + 6 + 14;

        // The shadow plate is offset by 2 and 3 and drawn first, so the card plate covers all of
        // it except its edge.
        AdditionPanel.plate(g, 2, top + 3, w + 2, top + h + 3, 0x26000000);
        AdditionPanel.plate(g, 0, top, w, top + h, 0xF4FBFAFC);
        // The accent strip forces full alpha, so skill.color() is treated as plain RGB.
        g.method_25294(0, top + 2, 3, top + h - 2, 0xFF000000 | skill.color());

        g.method_51439(font, class_2561.method_43470(skill.title()).method_27692(class_124.field_1067), 11, top + 7, dark, false);

        g.method_51439(font, class_2561.method_43471("gui.shooting_star_addition.locked.tier"), 11, top + 18, 0xFFC0392B, false);

        g.method_25294(11, top + 30, w - 10, top + 31, 0xFFE4E6EB);

        g.method_51439(font, class_2561.method_43471("gui.shooting_star_addition.group.install").method_27692(class_124.field_1067), 11, needsTop, 0xFF8A8F99, false);

        int y = needsTop + 12;
        for (LockedSkill.Need need : skill.needs()) {
            boolean lit = need.installed();

            AdditionPanel.plate(g, 12, y + 2, 18, y + 8, 0xFF000000 | (lit ? 0x3FAE62 : 0x8A8F99));

            g.method_51433(font, need.name(), 23, y + 1, 0xFF000000 | (lit ? 0x3B4048 : 0x8A8F99), false);

            class_2561 stateLine = class_2561.method_43471(lit ? "gui.shooting_star_addition.addon.fires" : "gui.shooting_star_addition.addon.missing");
            // Right-aligns the state text by subtracting its measured width from w - 12.
            g.method_51439(font, stateLine, w - 12 - font.method_27525(stateLine), y + 1, 0xFF000000 | (lit ? 0x2E8A4C : 0xF4B73F), false);

            y += 12;
        }

        g.method_25294(11, aboutTop - 4, w - 10, aboutTop - 3, 0xFFE4E6EB);

        // Both description lines use translation keys built from the skill id, the second with a
        // .2 suffix.
        g.method_51439(font, class_2561.method_43471("gui.shooting_star_addition.locked." + skill.id()), 11, aboutTop, dark, false);
        g.method_51439(font, class_2561.method_43471("gui.shooting_star_addition.locked." + skill.id() + ".2"), 11, aboutTop + 11, dark, false);

        // The footer is placed 13 pixels above the computed bottom, inside the 14 pixels reserved
        // for it.
        g.method_51439(font, class_2561.method_43471("gui.shooting_star_addition.locked.where"), 11, top + h - 13, 0xFF8A8F99, false);

        return h;
    }
}
