// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;
public class class_1309 extends class_1297 {
	public float health = 20;
	public class_1309(class_1937 world) { super(world); }
	public boolean method_5643(class_1282 s, float amount) {
		if (health <= 0 || world != null && world.client) return false;
		// Full amount, no armor, unlike real entities.
		health = Math.max(0, health - amount);
		return true;
	}
	public float method_6032() { return health; }
	public boolean method_5805() { return !removed && health > 0; }
}
