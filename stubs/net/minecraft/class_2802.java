// Stand-in for Minecraft's ChunkManager (class_2802).
package net.minecraft;
public abstract class class_2802 {
	private final class_1937 world;
	private final class_3568 light = new class_3568();
	protected class_2802(class_1937 world) { this.world = world; }
	public boolean method_12123(int x, int z) { return world.chunk(x, z) != null; }
	public class_2818 method_21730(int x, int z) { return world.chunk(x, z); }
	public class_3568 method_12130() { return light; }
}
