// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;
import java.util.UUID;
public class class_1297 {
	class_1937 world;
	UUID uuid = UUID.randomUUID();
	public double x, y, z;
	public float yaw, pitch;
	boolean removed;
	public class_1297(class_1937 world) { this.world = world; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public UUID method_5667() { return uuid; }
	public float method_36454() { return yaw; }
	public void method_31472() { removed = true; if (world != null) world.entities.remove(this); }
	public boolean method_31481() { return removed; }
	/**
	 * Always a player-sized 0.6 by 1.8 box; the real one follows the entity's dimensions.
	 */
	public class_238 method_5829() { return new class_238(x - .3, y, z - .3, x + .3, y + 1.8, z + .3); }
	public class_243 method_33571() { return new class_243(x, y + 1.62, z); }
	public class_243 method_5828(float tickDelta) {
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}
}
