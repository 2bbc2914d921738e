// Stand-in for Minecraft's Util (class_156).
package net.minecraft;
public final class class_156 {
	public static java.util.concurrent.ExecutorService method_18349() { return java.util.concurrent.ForkJoinPool.commonPool(); }
}
