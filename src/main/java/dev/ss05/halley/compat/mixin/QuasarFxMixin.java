/*
 * Targets Quasar by class name as a pseudo mixin, so it applies only where that class exists.
 */
package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.FilmView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Zeroes Quasar's film weight while a Halley film is playing.
 */
@Pseudo
@Mixin(targets = "dev/ss21/quasar/client/QuasarFx", remap = false)
abstract class QuasarFxMixin {

	@Inject(method = "filmWeight()F", require = 0, remap = false, cancellable = true,
			at = @At("HEAD"))
	private void ss05halley$notFilmed(CallbackInfoReturnable<Float> cir) {
		// Otherwise the original filmWeight runs unchanged. The flag is read on each call, so the
		// override follows it as it changes.
		if (FilmView.filmPlaying) cir.setReturnValue(0f);
	}
}
