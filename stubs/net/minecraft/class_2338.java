// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;
public record class_2338(int method_10263, int method_10264, int method_10260) {
	public static class_2338 method_49638(class_243 p) { return new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350)); }
	public long method_10063() { return (method_10263 & 0x3FFFFFFL) << 38 | (method_10260 & 0x3FFFFFFL) << 12 | method_10264 & 0xFFFL; }
}
