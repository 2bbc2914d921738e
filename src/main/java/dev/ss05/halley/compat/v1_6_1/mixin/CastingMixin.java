package dev.ss05.halley.compat.v1_6_1.mixin;

import dev.ss05.halley.NoCooldown;
import dev.ss05.halley.compat.v1_6_1.TssLink;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cooldown clearing and per-value clamping on the casting entry points. Both hooks are optional
 *  and do nothing when their target is absent. */
@Pseudo
@Mixin(targets = "cyou.rimuru.shootingstardemo.il11ill1iil", remap = false)
abstract class CastingMixin {

    /* Clears the player's cooldowns when no-cooldown applies to them. */
    @Inject(method = "liiillli1l(Lnet/minecraft/class_3222;)V",
            at = @At("HEAD"), require = 0, remap = false)
    private static void ss05halley$noCooldown(class_3222 attached, CallbackInfo ci) {
        // Runs before the original body, so that body sees the cooldowns already cleared.
        if (NoCooldown.appliesTo(attached)) TssLink.clearCooldowns(attached);
    }

    /* Clamps power, damage and speed to the skill's limits. When any value changes, the original call
     * is cancelled and issued again with the held values. Cooldowns are cleared here as well when
     * no-cooldown applies. */
    @Inject(method = "liiillli1l(Lnet/minecraft/class_3222;IFFFFZI)V",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void ss05halley$limit(class_3222 attached, int skillIndex, float r, float d, float speed,
            float w, boolean o, int fromTray, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        if (attached != null && dev.ss05.halley.NoCooldown.appliesTo(attached)) TssLink.clearCooldowns(attached);
        // NaN never equals itself, so a NaN value would always look changed and the re-issued call
        // would come back here endlessly. Such calls pass through unclamped.
        if (Float.isNaN(r) || Float.isNaN(d) || Float.isNaN(speed)) return;
        float[] held = dev.ss05.halley.compat.v1_6_1.Limits.hold(
                cyou.rimuru.rimulib.skill.SkillSet.byIndex(
                        "shooting_star_demo", skillIndex), r, d, speed);
        if (held[0] != r || held[1] != d || held[2] != speed) {
            ci.cancel();
            // The re-issued call enters this hook again. It stops there only because hold returns
            // the held values unchanged. Cooldowns are cleared a second time on that pass.
            cyou.rimuru.shootingstardemo.il11ill1iil.liiillli1l(
                    attached, skillIndex, held[0], held[1], held[2], w, o, fromTray);
        }
    }
}
