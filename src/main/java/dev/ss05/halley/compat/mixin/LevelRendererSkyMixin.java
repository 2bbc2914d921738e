/*
 * Adds a client sky pass to the level renderer's sky drawing. It runs right after the sky colour
 * call and hands SkyPass the frame's matrices, partial tick and camera.
 */
package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.render.SkyPass;

import net.minecraft.class_4184;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
abstract class LevelRendererSkyMixin {
	// Draws the extra sky pass right after the sky render's method_23787 call.
	@Inject(method = "method_3257", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_638;method_23787(F)F", shift = At.Shift.AFTER))
	private void ss05halley$skyPass(Matrix4f frustum, Matrix4f projection, float partialTick,
			class_4184 camera, boolean isFoggy, Runnable setupFog, CallbackInfo ci) {
		// Only the frustum matrix, the partial tick and the camera are passed on. The projection
		// matrix, fog flag and fog setup go unused.
		SkyPass.draw(frustum, partialTick, camera);
	}
}
