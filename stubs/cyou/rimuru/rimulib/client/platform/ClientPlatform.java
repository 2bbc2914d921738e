// Stand-in for Rimulib's ClientPlatform: registers key bindings with the game.
package cyou.rimuru.rimulib.client.platform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class ClientPlatform {
	private static final ClientPlatform INSTANCE = new ClientPlatform();
	public final List<class_304> keys = new ArrayList<>();

	public static ClientPlatform get() {
		return INSTANCE;
	}

	public class_304 registerKey(class_304 key) {
		keys.add(key);
		return key;
	}
}
