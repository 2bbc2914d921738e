// Stand-in for Minecraft's DrawContext (class_332): records fills and text with their pose.
package net.minecraft;
import java.util.*;
import org.joml.Matrix4f;
public class class_332 {
	public record Op(String text, int x0, int y0, int x1, int y1, int color, Matrix4f pose) {}
	public final List<Op> ops = new ArrayList<>();
	public int draws;
	final class_310 client;
	final class_4587 matrices = new class_4587();
	public class_332(class_310 client, class_4597.class_4598 consumers) { this.client = client; }
	public class_4587 method_51448() { return matrices; }
	void op(String t, int x0, int y0, int x1, int y1, int c) { ops.add(new Op(t, Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), c, new Matrix4f(matrices.method_23760().method_23761()))); }
	public void method_25294(int x0, int y0, int x1, int y1, int color) { op(null, x0, y0, x1, y1, color); }
	/**
	 * Records a 9-high op instead of drawing glyphs; shadow is ignored.
	 */
	public int method_51439(class_327 f, class_2561 t, int x, int y, int color, boolean shadow) { int w = f.method_27525(t); op(t.getString(), x, y, x + w, y + 9, color); return x + w; }
	public int method_51433(class_327 f, String s, int x, int y, int color, boolean shadow) { return method_51439(f, class_2561.method_43470(s), x, y, color, shadow); }
	/**
	 * Only counts calls; the real context flushes its buffered drawing.
	 */
	public void method_51452() { draws++; }
	public int method_51421() { return client.window.method_4486(); }
	public int method_51443() { return client.window.method_4502(); }
}
