// Stand-in for Minecraft's Text (class_2561); translations come from the plain LANG map.
package net.minecraft;
public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
	java.util.Map<String, String> LANG = new java.util.concurrent.ConcurrentHashMap<>();
	static class_5250 method_43470(String text) { return new class_5250(text, false); }
	static class_5250 method_43471(String key) { return new class_5250(key, true); }
}
