// Stand-in for Minecraft's VertexConsumer (class_4588).
package net.minecraft;
import org.joml.*;
public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);
	class_4588 method_22913(float u, float v);
	class_4588 method_22915(float r, float g, float b, float a);
	default class_4588 method_22918(Matrix4f m, float x, float y, float z) { Vector3f v = m.transformPosition(x, y, z, new Vector3f()); return method_22912(v.x, v.y, v.z); }
}
