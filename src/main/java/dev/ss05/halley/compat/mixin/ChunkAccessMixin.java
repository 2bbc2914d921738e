package dev.ss05.halley.compat.mixin;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2791;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a chunk's pending block entity tags, keyed by position.
 */
@Mixin(class_2791.class)
public interface ChunkAccessMixin {

	/**
	 * The accessor binds by this intermediary field name, so renaming the field breaks it.
	 */
	@Accessor("field_34542")
	Map<class_2338, class_2487> ss05halley$pendingBlockEntities();
}
