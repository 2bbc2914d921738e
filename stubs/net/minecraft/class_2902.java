// Stand-in for Minecraft's Heightmap (class_2902).
package net.minecraft;
public class class_2902 {
	public enum class_2903 { field_13202, field_13197 } // WORLD_SURFACE, MOTION_BLOCKING: one flat world, same answer
}
