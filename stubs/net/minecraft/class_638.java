// Stand-in for Minecraft's ClientWorld (class_638).
package net.minecraft;
public class class_638 extends class_1937 {
	private final class_631 chunkManager = new class_631(this);
	/**
	 * Cloud height fixed at 192, whatever the dimension, unlike Minecraft.
	 */
	private final class_5294 effects = new class_5294(192);
	public class_638() { super(true); }
	public class_631 method_2935() { return chunkManager; }
	public class_5294 method_28103() { return effects; }
}
