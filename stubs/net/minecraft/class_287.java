// Stand-in for Minecraft's BufferBuilder (class_287): collects vertices (x, y, z, u, v, r, g, b, a).
package net.minecraft;
import java.util.*;
public class class_287 implements class_4588 {
	List<float[]> vertices = new ArrayList<>();
	float[] last() { return vertices.get(vertices.size() - 1); }
	public class_4588 method_22912(float x, float y, float z) { vertices.add(new float[] {x, y, z, 0, 0, 1, 1, 1, 1}); return this; }
	public class_4588 method_22913(float u, float v) { last()[3] = u; last()[4] = v; return this; }
	public class_4588 method_22915(float r, float g, float b, float a) { System.arraycopy(new float[] {r, g, b, a}, 0, last(), 5, 4); return this; }
	public class_9801 method_60794() { List<float[]> v = vertices; vertices = new ArrayList<>(); return v.isEmpty() ? null : new class_9801(v); }
}
