package dev.ss05.halley.compat.v1_6_1.mixin;

import cyou.rimuru.shootingstardemo.lllil1ili;

import dev.ss05.halley.NoCooldown;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/** Marks a star cast as free while it runs.
 *
 *  require=0 on both hooks: when the target is absent the mixin simply never applies. */
@Pseudo
@Mixin(targets = "cyou.rimuru.shootingstardemo.i1liilill", remap = false)
abstract class StarCastMixin {

    /* On: set the casting flag when no-cooldown applies to the player; off on return. */
    @Inject(method = "liiillli1l(Lnet/minecraft/class_3222;Lcyou/rimuru/shootingstardemo/lllil1ili;Lcyou/rimuru/rimulib/skill/Tuning;)Z",
            at = @At("HEAD"), require = 0, remap = false)
    private static void ss05halley$free(
            class_3222 player, lllil1ili skill,
            cyou.rimuru.rimulib.skill.Tuning tuning,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir) {
        // The flag is set on every entry, and set false when the player is null or no-cooldown
        // does not apply. An earlier true is therefore never carried into this cast.
        NoCooldown.casting(player != null && NoCooldown.appliesTo(player));
    }

    @Inject(method = "liiillli1l(Lnet/minecraft/class_3222;Lcyou/rimuru/shootingstardemo/lllil1ili;Lcyou/rimuru/rimulib/skill/Tuning;)Z",
            at = @At("RETURN"), require = 0, remap = false)
    private static void ss05halley$done(
            class_3222 player, lllil1ili skill, cyou.rimuru.rimulib.skill.Tuning tuning,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir) {
        // Cleared on each return whatever the result, so the free-cast flag covers only this call.
        dev.ss05.halley.NoCooldown.casting(false);
    }

}
