// Stand-in for Minecraft's LightingProvider (class_3568).
package net.minecraft;
public class class_3568 {
	public final java.util.List<class_2338> checked = new java.util.ArrayList<>();
	public void method_15513(class_2338 pos) { checked.add(pos); }
}
