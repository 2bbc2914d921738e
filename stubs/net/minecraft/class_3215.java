// Stand-in for Minecraft's ServerChunkManager (class_3215).
package net.minecraft;
public class class_3215 extends class_2802 {
	public class_3215(class_3218 world) { super(world); }
}
