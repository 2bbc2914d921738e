package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.FilmPanels;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the film panels over each finished frame, once the game renderer has drawn the world and
 * the GUI.
 */
@Mixin(class_757.class)
abstract class FrameEndMixin {
	@Inject(method = "method_3192", at = @At("RETURN"))
	private void ss05halley$endOfFrame(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
		FilmPanels.endOfFrame();
	}
}
