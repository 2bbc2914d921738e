// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;
public class class_3222 extends class_1657 {
	public int permissionLevel;
	public class_3222(class_3218 world, String name) { super(world, name); }
	/**
	 * Compares a plain field, unlike Minecraft, which asks the server for the player's level.
	 */
	public boolean method_5687(int level) { return permissionLevel >= level; }
	public void method_43496(class_2561 text) { method_7353(text, false); }
	public class_3218 method_51469() { return (class_3218) world; }
}
