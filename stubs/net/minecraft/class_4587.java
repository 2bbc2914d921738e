// Stand-in for Minecraft's MatrixStack (class_4587): a stack of JOML matrices.
package net.minecraft;
import java.util.*;
import org.joml.*;
public class class_4587 {
	final Deque<class_4665> stack = new ArrayDeque<>(List.of(new class_4665(new Matrix4f())));
	Matrix4f top() { return stack.getLast().method_23761; }
	public void method_22903() { stack.add(new class_4665(new Matrix4f(top()))); }
	public void method_22909() { stack.removeLast(); }
	public void method_46416(float x, float y, float z) { top().translate(x, y, z); }
	public void method_22907(Quaternionf q) { top().rotate(q); }
	public void method_22905(float x, float y, float z) { top().scale(x, y, z); }
	public class_4665 method_23760() { return stack.getLast(); }
	/**
	 * Holds only the position matrix; real entries also carry a normal matrix.
	 */
	public record class_4665(Matrix4f method_23761) {}
}
