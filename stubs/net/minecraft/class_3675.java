// Stand-in for Minecraft's InputUtil (class_3675).
package net.minecraft;
public class class_3675 {
	public static final class_306 field_16237 = new class_306(-1);
	public record class_306(int method_1444) {}
	public enum class_307 { field_1668 } // KEYSYM
}
