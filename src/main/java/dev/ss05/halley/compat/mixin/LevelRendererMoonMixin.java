package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.luna.MoonFx;

import net.minecraft.class_286;
import net.minecraft.class_761;
import net.minecraft.class_9801;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Skips drawing the vanilla sun and moon while any moon effect is active.
 */
@Mixin(class_761.class)
abstract class LevelRendererMoonMixin {
	/**
	 * Ordinal 1 is the second method_43433 call in method_3257, taken as the sun, and ordinal 2 as
	 * the moon. If the draw order shifts, the wrong mesh is hidden.
	 */
	@Redirect(method = "method_3257", require = 0, at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_286;method_43433(Lnet/minecraft/class_9801;)V", ordinal = 1))
	private void ss06luna$hideVanillaSun(class_9801 ss06luna$mesh) {
		// Drawn only while no moon effect is active.
		if (MoonFx.active().isEmpty()) class_286.method_43433(ss06luna$mesh);
		else ss06luna$mesh.close(); // Vanilla owns the buffer until drawn; close it when suppressed.
	}

	@Redirect(method = "method_3257", require = 0, at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_286;method_43433(Lnet/minecraft/class_9801;)V", ordinal = 2))
	private void ss06luna$hideVanillaMoon(class_9801 ss06luna$mesh) {
		if (MoonFx.active().isEmpty()) class_286.method_43433(ss06luna$mesh);
		else ss06luna$mesh.close(); // Vanilla owns the buffer until drawn; close it when suppressed.
	}
}
