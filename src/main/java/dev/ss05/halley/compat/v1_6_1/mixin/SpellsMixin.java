/*
 * Two optional HEAD hooks on a shooting-star class, each bypassing a static lookup by setting its
 * return value. In Mixin, setting the return value also cancels the original body. The
 * running-spell lookup answers null while NoCooldown.casting() is true, a flag that StarCastMixin
 * sets at the start of a free cast and clears on return. The aim lookup returns StrikeAim.at() in
 * place of its own result whenever that is non-null.
 */
package dev.ss05.halley.compat.v1_6_1.mixin;

import cyou.rimuru.shootingstardemo.i1llil1li;
import cyou.rimuru.shootingstardemo.lllil1ili;

import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While a free cast is running, the running-spell lookup reports none. The strike aim, when set,
 *  replaces the computed aim point. */
@Pseudo
@Mixin(targets = "cyou.rimuru.shootingstardemo.lii11i1li", remap = false)
abstract class SpellsMixin {

    @Inject(method = "liiillli1l(Lcyou/rimuru/shootingstardemo/lllil1ili;Ljava/util/UUID;)Lcyou/rimuru/shootingstardemo/i1llil1li;",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void ss05halley$noneRunning(
            lllil1ili skill, UUID player,
            CallbackInfoReturnable<i1llil1li> cir) {
        // Callers then see no running spell for this skill and player, but only between
        // StarCastMixin's set and clear of the flag.
        if (dev.ss05.halley.NoCooldown.casting()) cir.setReturnValue(null);
    }

    @Inject(method = "liiillli1l(Lnet/minecraft/class_3222;DD)Lnet/minecraft/class_243;",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void ss05halley$aim(
            class_3222 player, double range, double fallback,
            CallbackInfoReturnable<class_243> cir) {
        class_243 at = dev.ss05.halley.compat.v1_6_1.StrikeAim.at();
        // When StrikeAim.at() is null, no return value is set and the original method runs
        // unchanged.
        if (at != null) cir.setReturnValue(at);
    }
}
