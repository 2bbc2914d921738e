// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;
import java.util.*;
public abstract class class_1657 extends class_1309 {
	public record Told(class_2561 text, boolean overlay) {}
	public final List<Told> messages = new ArrayList<>();
	public String gameMode = "survival";
	/**
	 * Always the offline UUID; real players take theirs from their profile.
	 */
	class_1657(class_1937 world, String name) { super(world); uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
	public boolean method_7337() { return gameMode.equals("creative"); }
	public boolean method_7325() { return gameMode.equals("spectator"); }
	public void method_7353(class_2561 text, boolean overlay) { messages.add(new Told(text, overlay)); }
	public boolean method_5643(class_1282 s, float amount) { return !method_7337() && !method_7325() && super.method_5643(s, amount); }
}
