// Stand-in for Minecraft's Registry (class_2378): values by id, filled through a plain register.
package net.minecraft;
public class class_2378<T> {
	private final java.util.Map<class_2960, T> values = new java.util.concurrent.ConcurrentHashMap<>();
	public T method_10223(class_2960 id) { return values.get(id); }
	public T register(class_2960 id, T value) { values.put(id, value); return value; }
}
