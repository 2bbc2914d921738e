// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;
import com.mojang.brigadier.exceptions.*;
public class class_2168 {
	final class_3222 player;
	public final java.util.List<class_2561> told = new java.util.ArrayList<>();
	public class_2168(class_3218 world, class_3222 player) { this.player = player; }
	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) throw new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player")).create();
		return player;
	}
	/**
	 * toOps is ignored; the real source also tells operators when it is true.
	 */
	public void method_9226(java.util.function.Supplier<class_2561> message, boolean toOps) { tell(message.get()); }
	public void method_9213(class_2561 message) { tell(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061)); }
	void tell(class_2561 t) { told.add(t); if (player != null) player.method_43496(t); }
}
