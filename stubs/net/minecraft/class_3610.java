// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;
public class class_3610 {
	public final boolean water;
	class_3610(boolean water) { this.water = water; }
	public boolean method_15769() { return !water; }
}
