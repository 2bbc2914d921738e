// Stand-in for Minecraft's ServerWorld (class_3218); adds itself to its server.
package net.minecraft;
import net.minecraft.server.MinecraftServer;
public class class_3218 extends class_1937 {
	final MinecraftServer server;
	final class_3215 manager = new class_3215(this);
	public class_3218(MinecraftServer server) { super(false); this.server = server; server.worlds.add(this); }
	public MinecraftServer method_8503() { return server; }
	public class_3215 method_14178() { return manager; }
}
