package dev.ss05.halley.compat.v1_6_1.mixin;

import dev.ss05.halley.compat.v1_6_1.client.StarClientBridge;

import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side HUD and camera-shake hooks on the star FX manager.
 *
 * <p>Each hook is {@code require = 0}, so a missing target method leaves the client working.
 */
@Pseudo
@Mixin(targets = "cyou.rimuru.shootingstardemo.ii11lil11i", remap = false)
abstract class FxManagerMixin {

    /**
     * Limits the HUD render to the newest charge's kinds for the duration of the call.
     */
    @Inject(method = { "i1Ii11l(Lnet/minecraft/class_332;F)V", "liiillli1l(Lnet/minecraft/class_332;F)V" },
            at = @At("HEAD"), require = 0, remap = false)
    private static void ss05halley$newestOnly(class_332 graphics, float tickDelta, CallbackInfo ci) {
        // Each hook names both methods with the same descriptor, so it applies to whichever one
        // the target has. Kinds withheld here stay withheld until allBack runs at RETURN.
        StarClientBridge.newestHudsOnly();
    }

    /**
     * Draws the film HUD once the HUD render returns.
     */
    @Inject(method = { "i1Ii11l(Lnet/minecraft/class_332;F)V", "liiillli1l(Lnet/minecraft/class_332;F)V" },
            at = @At("RETURN"), require = 0, remap = false)
    private static void ss05halley$filmHud(class_332 graphics, float tickDelta, CallbackInfo ci) {
        // Runs after the original HUD has drawn, so the film HUD is drawn over it.
        StarClientBridge.renderFilmHud(graphics, tickDelta);
    }

    /**
     * Restores every HUD kind that {@link #ss05halley$newestOnly} withheld.
     */
    @Inject(method = { "i1Ii11l(Lnet/minecraft/class_332;F)V", "liiillli1l(Lnet/minecraft/class_332;F)V" },
            at = @At("RETURN"), require = 0, remap = false)
    private static void ss05halley$allBack(class_332 graphics, float tickDelta, CallbackInfo ci) {
        // Without this restore, the kinds withheld at HEAD are not given back when this render
        // ends.
        StarClientBridge.allHuds();
    }

    /**
     * Skips the camera shake while the bridge holds it.
     */
    @Inject(method = "liiillli1l(Lnet/minecraft/class_4587;F)V",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void ss05halley$convergenceShake(class_4587 poseStack, float tickDelta, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole shake method for this frame.
        if (StarClientBridge.holdShake()) ci.cancel();
    }
}
