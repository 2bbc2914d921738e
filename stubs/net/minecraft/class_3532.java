// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;
public final class class_3532 {
	public static float method_15363(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
	public static int method_15340(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
	public static double method_15350(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
	public static float method_16439(float d, float a, float b) { return a + d * (b - a); }
	public static int method_15357(double v) { return (int) Math.floor(v); }
	public static int method_15384(double v) { return (int) Math.ceil(v); }
	public static int method_15386(float v) { return (int) Math.ceil(v); }
	public static long method_15371(int x, int y, int z) { long l = (long) (x * 3129871) ^ z * 116129781L ^ y; l = l * l * 42317861L + l * 11L; return l >> 16; }
}
