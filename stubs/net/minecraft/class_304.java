// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;
public class class_304 {
	private final String translationKey, category;
	/**
	 * Key type and code are ignored here.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, String category) { this.translationKey = translationKey; this.category = category; }
	public String method_1431() { return translationKey; }
	public String method_1423() { return category; }
}
