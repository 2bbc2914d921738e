// Stand-in for Minecraft's MinecraftClient (class_310): a settable singleton.
package net.minecraft;
public class class_310 {
	public static final boolean field_1703 = System.getProperty("os.name").startsWith("Mac");
	public static class_310 instance;
	public class_638 field_1687;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public final class_9779 ticks = new class_9779();
	public final class_1142 music = new class_1142();
	public final class_1144 sounds = new class_1144();
	public final class_634 net = new class_634();
	public final class_1041 window;
	public final class_276 framebuffer;
	/**
	 * Does not set instance, unlike the real constructor.
	 */
	public class_310(int w, int h, double scale) { window = new class_1041(w, h, scale); framebuffer = new class_6367(w, h, true, false); }
	public static class_310 method_1551() { return instance; }
	public class_9779 method_60646() { return ticks; }
	public class_1142 method_1538() { return music; }
	public class_1144 method_1483() { return sounds; }
	public class_276 method_1522() { return framebuffer; }
	public class_1041 method_22683() { return window; }
	/**
	 * New storage per call; the real client keeps one.
	 */
	public class_4599 method_22940() { return new class_4599(); }
}
