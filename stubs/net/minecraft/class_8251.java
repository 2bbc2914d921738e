// Stand-in for Minecraft's VertexSorter (class_8251).
package net.minecraft;
public interface class_8251 {
	class_8251 field_43361 = new class_8251() {}; // BY_Z
}
