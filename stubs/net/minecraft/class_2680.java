// Stand-in for Minecraft's BlockState (class_2680).
package net.minecraft;
public class class_2680 {
	private final class_2248 block;
	class_2680(class_2248 block) { this.block = block; }
	public class_2248 method_26204() { return block; }
	public boolean method_26215() { return block == class_2246.field_10124; }
	public boolean method_26164(class_6862<class_2248> tag) { return tag.members().contains(block); }
	/**
	 * Empty only for non-solid blocks; real shapes vary per state.
	 */
	public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(!block.solid); }
	public class_3610 method_26227() { return new class_3610(block == class_2246.field_10382); }
}
