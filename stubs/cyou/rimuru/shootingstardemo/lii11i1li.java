// Stand-in for the host mod's spell registry: running spells and the ground aim lookup.
package cyou.rimuru.shootingstardemo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class lii11i1li {
	private static final Map<String, i1llil1li> RUNNING = new HashMap<>();

	private lii11i1li() {
	}

	public static void start(lllil1ili skill, UUID player, i1llil1li spell) {
		RUNNING.put(skill.id() + player, spell);
	}

	public static void tick() {
		RUNNING.values().removeIf(s -> --s.left <= 0);
	}

	/** The running spell of this skill for the player, or null. */
	public static i1llil1li liiillli1l(lllil1ili skill, UUID player) {
		return RUNNING.get(skill.id() + player);
	}

	/** Where the player's look meets the ground within {@code range}, else the ground {@code fallback} ahead. */
	public static class_243 liiillli1l(class_3222 player, double range, double fallback) {
		class_3218 level = player.method_51469();
		class_243 eye = player.method_33571(), look = player.method_5828(1.0F);
		for (double d = 0; d <= range; d += 0.5) {
			class_243 at = eye.method_1019(look.method_1021(d));
			if (!level.method_8320(class_2338.method_49638(at)).method_26215()) return at;
		}
		class_243 ahead = eye.method_1019(new class_243(look.field_1352, 0, look.field_1350).method_1029().method_1021(fallback));
		int x = (int) Math.floor(ahead.field_1352), z = (int) Math.floor(ahead.field_1350);
		return new class_243(ahead.field_1352, level.method_8624(net.minecraft.class_2902.class_2903.field_13197, x, z), ahead.field_1350);
	}
}
