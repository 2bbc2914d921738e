// Stand-in for Minecraft's World (class_1937): edits over a flat world, loaded chunks, entities, clock.
package net.minecraft;
import java.util.*;
import java.util.function.Predicate;
public abstract class class_1937 implements class_1922 {
	final Map<Long, class_2680> edits = new HashMap<>();
	final Map<Long, class_2818> chunks = new HashMap<>();
	public final List<class_1297> entities = new ArrayList<>();
	final class_8109 damage = new class_8109();
	final boolean client;
	long time;
	class_1937(boolean client) { this.client = client; }
	/**
	 * Unedited positions read as a fixed flat world whatever chunks are loaded: stone to 59, dirt
	 * 60 to 62, grass at 63, air above 63 and below -64.
	 */
	public class_2680 method_8320(class_2338 p) {
		int y = p.method_10264();
		return edits.getOrDefault(p.method_10063(), (y > 63 || y < -64 ? class_2246.field_10124 : y == 63 ? class_2246.field_10219 : y > 59 ? class_2246.field_10566 : class_2246.field_10340).method_9564());
	}
	/**
	 * Flags are ignored; the real world uses them for neighbor and client updates.
	 */
	public boolean method_8652(class_2338 p, class_2680 s, int flags) {
		class_2680 old = method_8320(p);
		if (p.method_10264() < -64 || p.method_10264() > 319) return false;
		edits.put(p.method_10063(), s);
		return old != s;
	}
	public class_3610 method_8316(class_2338 p) { return method_8320(p).method_26227(); }
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		int y = 320;
		while (y > -64 && method_8320(new class_2338(x, y - 1, z)).method_26215()) y--;
		return y;
	}
	public boolean method_8608() { return client; }
	public int method_31607() { return -64; }
	public long method_8510() { return time; }
	public void tickTime() { time++; }
	public class_8109 method_48963() { return damage; }
	public net.minecraft.server.MinecraftServer method_8503() { return null; }
	public void loadChunk(int x, int z) { chunks.putIfAbsent(key(x, z), new class_2818()); }
	public void unloadChunk(int x, int z) { chunks.remove(key(x, z)); }
	class_2818 chunk(int x, int z) { return chunks.get(key(x, z)); }
	static long key(int x, int z) { return x & 0xFFFFFFFFL | (long) z << 32; }
	public class_2338 spawn;
	public class_2338 method_43126() { return spawn != null ? spawn : new class_2338(0, method_8624(null, 0, 0), 0); }
	public class_1657 method_18470(UUID id) { for (class_1297 e : entities) if (e instanceof class_1657 p && e.uuid.equals(id)) return p; return null; }
	public void spawn(class_1297 e) { e.world = this; entities.add(e); }
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> p) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities) if (type.isInstance(e) && e.method_5829().method_994(box) && p.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}
}
