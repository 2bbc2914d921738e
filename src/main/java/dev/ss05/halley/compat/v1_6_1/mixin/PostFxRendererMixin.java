/*
 * Runs at the start of each call to the library's post-FX render and may change the ScreenFx
 * argument in place. The hook is optional through require = 0: if the render signature differs,
 * nothing is injected and the shake stays as the library set it.
 */
package dev.ss05.halley.compat.v1_6_1.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * Zeroes the screen shake before the post-FX render when the bridge turns shake off.
 */
@Pseudo
@Mixin(targets = "cyou/rimuru/rimulib/client/render/PostFxRenderer", remap = false)
abstract class PostFxRendererMixin {

    /**
     * HEAD placement means the whole render sees the changed value. The passes, matrices and bar
     * parameters are declared only to match the target descriptor.
     */
    @Inject(method = "render(Ljava/util/List;Lcyou/rimuru/rimulib/client/render/ScreenFx;"
                   + "Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;F)V",
            at = @At("HEAD"), require = 0, remap = false)
    private void ss05halley$noJitter(java.util.List<?> passes,
                                     cyou.rimuru.rimulib.client.render.ScreenFx screen,
                                     org.joml.Matrix4f proj, org.joml.Matrix4f view, float bar,
                                     org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        if (dev.ss05.halley.compat.v1_6_1.client.StarClientBridge.shakeOff()) {
            // Nothing in this hook puts the old value back, so the zero stays on the ScreenFx
            // object after the call.
            screen.shake = 0f;
        }
    }

}
