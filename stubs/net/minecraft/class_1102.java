// Stand-in for Minecraft's AbstractSoundInstance (class_1102).
package net.minecraft;
public abstract class class_1102 implements class_1113 {
	protected final class_2960 field_5448;
	protected float field_5442 = 1, field_5441 = 1;
	protected boolean field_5446, field_18936;
	protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
	/**
	 * Drops category and random, which the real class stores.
	 */
	protected class_1102(class_3414 sound, class_3419 category, class_5819 random) { field_5448 = sound.method_14833(); }
	public class_2960 method_4775() { return field_5448; }
}
