// Stand-in for Minecraft's Vec3d (class_243): real vector math.
package net.minecraft;
public class class_243 {
	public static final class_243 field_1353 = new class_243(0, 0, 0);
	public final double field_1352, field_1351, field_1350;
	public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }
	public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
	public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
	public class_243 method_1020(class_243 v) { return method_1031(-v.field_1352, -v.field_1351, -v.field_1350); }
	public class_243 method_1021(double k) { return new class_243(field_1352 * k, field_1351 * k, field_1350 * k); }
	public double method_1033() { return Math.sqrt(method_1025(field_1353)); }
	public class_243 method_1029() { double l = method_1033(); return l < 1e-4 ? field_1353 : new class_243(field_1352 / l, field_1351 / l, field_1350 / l); }
	public class_243 method_35590(class_243 v, double d) { return method_1031(d * (v.field_1352 - field_1352), d * (v.field_1351 - field_1351), d * (v.field_1350 - field_1350)); }
	public double method_1025(class_243 v) { double x = v.field_1352 - field_1352, y = v.field_1351 - field_1351, z = v.field_1350 - field_1350; return x * x + y * y + z * z; }
	public class_243 method_1036(class_243 v) { return new class_243(field_1351 * v.field_1350 - field_1350 * v.field_1351, field_1350 * v.field_1352 - field_1352 * v.field_1350, field_1352 * v.field_1351 - field_1351 * v.field_1352); }
	public double method_1022(class_243 v) { return Math.sqrt(method_1025(v)); }
}
