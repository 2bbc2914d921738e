// Stand-in for Minecraft's Identifier (class_2960).
package net.minecraft;
public record class_2960(String method_12836, String method_12832) {
	public class_2960 {
		// Throws IllegalArgumentException where the real class throws InvalidIdentifierException.
		if (!method_12836.matches("[a-z0-9_.-]+") || !method_12832.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Bad id: " + method_12836 + ":" + method_12832);
	}
	public static class_2960 method_60655(String ns, String path) { return new class_2960(ns, path); }
	public String toString() { return method_12836 + ":" + method_12832; }
}
