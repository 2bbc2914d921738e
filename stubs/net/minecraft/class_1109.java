// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound played once, as its factories build it.
package net.minecraft;

public class class_1109 extends class_1102 {
	private class_1109(class_3414 sound, class_3419 category, float volume, float pitch) {
		super(sound, category, class_1113.method_43221());
		field_5442 = volume;
		field_5441 = pitch;
		field_5440 = class_1113.class_1114.field_5478;
	}

	/** A user-interface sound: on the master volume, not placed in the world. */
	public static class_1109 method_4758(class_3414 sound, float pitch) {
		return new class_1109(sound, class_3419.field_15250, 0.25F, pitch);
	}
}
