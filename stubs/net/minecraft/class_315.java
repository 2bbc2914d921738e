// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;
public class class_315 {
	public int viewDistance = 12;
	public class_4063 clouds = class_4063.field_18164;
	public int method_38521() { return viewDistance; }
	/**
	 * Returns the stored mode at any view distance, unlike Minecraft, which gives OFF below 4.
	 */
	public class_4063 method_1632() { return clouds; }
}
