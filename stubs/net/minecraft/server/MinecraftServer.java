// Stand-in for Minecraft's MinecraftServer: its worlds and a tick that advances their clocks.
package net.minecraft.server;
public class MinecraftServer {
	public final java.util.List<net.minecraft.class_3218> worlds = new java.util.ArrayList<>();
	public void tick() { worlds.forEach(w -> w.tickTime()); }
	/** The spawn protection radius, 0 (none) unless set. */
	public int spawnProtection;
	public int method_3841() { return spawnProtection; }
}
