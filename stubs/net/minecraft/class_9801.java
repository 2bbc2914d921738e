// Stand-in for Minecraft's BuiltBuffer (class_9801): finished vertices (x, y, z, u, v, r, g, b, a).
package net.minecraft;
public class class_9801 implements AutoCloseable {
	public final java.util.List<float[]> vertices;
	public boolean closed;
	public class_9801(java.util.List<float[]> vertices) { this.vertices = vertices; }
	public void close() { closed = true; }
}
