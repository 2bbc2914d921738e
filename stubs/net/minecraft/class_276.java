// Stand-in for Minecraft's Framebuffer (class_276).
package net.minecraft;
public abstract class class_276 {
	private static int ids;
	public static class_276 writing;
	public int field_1482, field_1481, field_1476;
	public boolean deleted;
	protected class_276(int width, int height) { field_1482 = width; field_1481 = height; field_1476 = ++ids; }
	/**
	 * Empty, like the next two; real ones call OpenGL.
	 */
	public void method_58226(int filter) {}
	public void method_1236(float r, float g, float b, float a) {}
	public void method_1230(boolean getError) {}
	public void method_1235(boolean setViewport) { writing = this; }
	public void method_1238() { deleted = true; }
	public int method_30277() { return deleted ? -1 : 1000 + field_1476; }
}
