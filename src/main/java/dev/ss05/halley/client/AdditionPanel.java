package dev.ss05.halley.client;

import net.minecraft.class_332;

/**
 * The addon's panel drawing.
 */
public final class AdditionPanel {
	private AdditionPanel() {
	}

	/** A filled plate from (x0, y0) to (x1, y1). */
	public static void plate(class_332 g, int x0, int y0, int x1, int y1, int argb) {
		g.method_25294(x0, y0, x1, y1, argb);
	}
}
