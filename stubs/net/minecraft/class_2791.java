// Stand-in for Minecraft's Chunk (class_2791): pending block-entity NBT.
package net.minecraft;
import java.util.*;
public abstract class class_2791 {
	protected final Map<class_2338, class_2487> field_34542 = new HashMap<>();
	public Map<class_2338, class_2487> pendingBlockEntities() { return field_34542; }
}
