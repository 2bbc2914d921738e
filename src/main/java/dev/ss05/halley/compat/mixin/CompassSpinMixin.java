/*
 * Hooks the client's compass angle function so that Proxima storm visuals can take over compass
 * needles.
 */
package dev.ss05.halley.compat.mixin;

import dev.ss05.halley.client.proxima.ProximaFx;

import javax.annotation.Nullable;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_7391;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the compass angle with the Proxima storm's spin whenever
 * {@link ProximaFx#compassSpin(int)} returns a non-negative value.
 */
@Mixin(class_7391.class)
abstract class CompassSpinMixin {
	/**
	 * With require = 0, loading continues even when this target is not found, and the hook then
	 * never runs.
	 */
	@Inject(method = "unclampedCall(Lnet/minecraft/class_1799;Lnet/minecraft/class_638;Lnet/minecraft/class_1309;I)F", at = @At("HEAD"), cancellable = true, require = 0)
	private void ss05halley$storm(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 holder, int seed,
			CallbackInfoReturnable<Float> cir) {
		float storm = ProximaFx.compassSpin(seed);
		// A negative result means no storm spin, so the normal angle computation goes on. For
		// example, -1 falls through, while 0.25 is returned as the angle.
		if (storm >= 0f) cir.setReturnValue(storm);
	}
}
