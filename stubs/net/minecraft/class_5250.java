// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;
import java.util.*;
public class class_5250 implements class_2561 {
	private final String content;
	private final boolean translatable;
	private final List<class_2561> siblings = new ArrayList<>();
	class_5250(String content, boolean translatable) { this.content = content; this.translatable = translatable; }
	/**
	 * Formatting is ignored; the real text stores it in its style.
	 */
	public class_5250 method_27692(class_124 f) { return this; }
	public class_5250 method_10852(class_2561 t) { siblings.add(t); return this; }
	public String getString() {
		StringBuilder b = new StringBuilder(translatable ? LANG.getOrDefault(content, content) : content);
		for (class_2561 s : siblings) b.append(s.getString());
		return b.toString();
	}
}
