// Stand-in for Minecraft's BufferRenderer (class_286).
package net.minecraft;
public final class class_286 {
	public static final java.util.List<class_9801> drawn = new java.util.ArrayList<>();
	/**
	 * Records and closes the mesh; draws nothing.
	 */
	public static void method_43433(class_9801 mesh) { drawn.add(mesh); mesh.close(); }
	public static void method_43436() {}
}
