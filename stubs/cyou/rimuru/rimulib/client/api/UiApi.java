// Stand-in for Rimulib's UiApi: the GUI's scaled size.
package cyou.rimuru.rimulib.client.api;

import net.minecraft.class_332;

public final class UiApi {
	private UiApi() {
	}

	public static int width(class_332 g) {
		return g.method_51421();
	}

	public static int height(class_332 g) {
		return g.method_51443();
	}
}
