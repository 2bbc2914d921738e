package dev.ss05.halley.client;

import cyou.rimuru.shootingstardemo.ii11lil11i;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Halley's HUD until the impact: the countdown at the top of the screen and a marker on the target.
 */
public final class HalleyHud {
	private HalleyHud() {
	}

	public static void world(class_332 g, HalleyFx fx, float partial, int width) {
		float left = fx.secondsLeft(partial);
		if (left < 0.0F) return;
		class_327 font = class_310.method_1551().field_1772;
		class_2561 text = class_2561.method_43470(String.format(Locale.ROOT, "IMPACT  T-%.1f", left));
		g.method_51439(font, text, (width - font.method_27525(text)) / 2, 12, 0xFFFFC070, true);
	}

	public static void marker(class_332 g, HalleyFx fx, float partial, int width, int height) {
		if (fx.secondsLeft(partial) < 0.0F) return;
		float[] uv = ii11lil11i.liiillli1l(fx.plan.target);
		int x = Math.round(uv[0] * width), y = Math.round(uv[1] * height);
		// Off screen: no marker.
		if (x < 0 || y < 0 || x > width || y > height) return;
		// A small bracket of four ticks round the point, with a dot in the middle.
		g.method_25294(x - 6, y - 1, x - 3, y + 1, 0xFFFF5040);
		g.method_25294(x + 3, y - 1, x + 6, y + 1, 0xFFFF5040);
		g.method_25294(x - 1, y - 6, x + 1, y - 3, 0xFFFF5040);
		g.method_25294(x - 1, y + 3, x + 1, y + 6, 0xFFFF5040);
		g.method_25294(x - 1, y - 1, x + 1, y + 1, 0xFFFFFFFF);
	}
}
