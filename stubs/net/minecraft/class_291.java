// Stand-in for Minecraft's VertexBuffer (class_291).
package net.minecraft;
public class class_291 {
	public static void method_1354() {}
}
