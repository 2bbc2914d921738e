// Stand-in for Minecraft's DamageSource (class_1282).
package net.minecraft;
public class class_1282 {
	private final String name;
	public class_1282(String name) { this.name = name; }
}
