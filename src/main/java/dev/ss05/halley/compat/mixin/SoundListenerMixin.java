/*
 * Freezes the sound listener's position while FilmView.holdListener is set, by cancelling the
 * camera-driven listener update at its start.
 */
package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.FilmView;

import net.minecraft.class_1144;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1144.class)
abstract class SoundListenerMixin {
	// Keeps the sound listener where it is while FilmView holds it.
	@Inject(method = "method_4876", require = 0, at = @At("HEAD"), cancellable = true)
	private void ss05halley$holdListener(class_4184 camera, CallbackInfo ci) {
		// Cancelling skips the whole update, so the listener keeps its last position until the
		// flag clears.
		if (FilmView.holdListener) ci.cancel();
	}
}
