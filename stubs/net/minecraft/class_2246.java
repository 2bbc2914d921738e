// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;
public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air", false), field_10382 = new class_2248("water", false),
		field_10340 = new class_2248("stone", true), field_10219 = new class_2248("grass_block", true),
		field_10566 = new class_2248("dirt", true), field_10253 = new class_2248("coarse_dirt", true),
		field_10503 = new class_2248("oak_leaves", true),
		field_22091 = new class_2248("basalt", true);
}
