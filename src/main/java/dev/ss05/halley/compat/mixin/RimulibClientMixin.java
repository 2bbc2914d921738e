/*
 * Triggers StarBridge.install from Rimulib's client initializer. @Pseudo and require = 0 let the
 * game load without Rimulib.
 */
package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.compat.StarBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Attaches to The Shooting Star when Rimulib's client initializer starts.
 */
@Pseudo
@Mixin(targets = "cyou/rimuru/rimulib/client/RimulibFabricClient", remap = false)
abstract class RimulibClientMixin {

	@Inject(method = "onInitializeClient()V", at = @At("HEAD"), require = 0, remap = false)
	private void ss05halley$attach(CallbackInfo ci) {
		// This runs before Rimulib's own client setup. install returns at once when a link is
		// already in place, so an earlier attach is harmless.
		StarBridge.install();
	}

}
