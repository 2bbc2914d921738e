// Stand-in for Minecraft's VertexFormat (class_293) and DrawMode (class_5596).
package net.minecraft;
public class class_293 {
	public enum class_5596 { field_27382 } // QUADS
}
