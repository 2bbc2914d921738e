// Stand-in for Minecraft's Window (class_1041).
package net.minecraft;
public class class_1041 {
	public int width, height;
	public double scale;
	public class_1041(int width, int height, double scale) { this.width = width; this.height = height; this.scale = scale; }
	public int method_4489() { return width; }
	public int method_4506() { return height; }
	public double method_4495() { return scale; }
	public int method_4486() { return (int) Math.ceil(width / scale); }
	public int method_4502() { return (int) Math.ceil(height / scale); }
}
