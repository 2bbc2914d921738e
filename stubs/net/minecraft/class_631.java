// Stand-in for Minecraft's ClientChunkManager (class_631).
package net.minecraft;
public class class_631 extends class_2802 {
	public class_631(class_638 world) { super(world); }
}
