// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;
public class class_2248 {
	public final String id;
	final boolean solid;
	/**
	 * Only one state per block.
	 */
	private final class_2680 state = new class_2680(this);
	public class_2248(String id, boolean solid) { this.id = id; this.solid = solid; }
	public class_2680 method_9564() { return state; }
}
