// Stand-in for Minecraft's SoundInstance (class_1113).
package net.minecraft;
public interface class_1113 {
	class_2960 method_4775();
	static class_5819 method_43221() { return new class_5819() {}; }
	enum class_1114 { field_5478, field_5476 } // NONE, LINEAR
}
