/*
 * Runs after the library's WhiteSpace.commit finishes. If the client config option is on, it calls
 * the target's own static leave() through a shadow.
 */
package dev.ss05.halley.compat.v1_6_1.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * Closes the cast menu after a skill is picked, when
 * <code>HalleyClientConfig.closeMenuOnPick</code> is enabled.
 */
@Pseudo
@Mixin(targets = "cyou/rimuru/rimulib/client/magic/WhiteSpace", remap = false)
abstract class WhiteSpaceMixin {

    /**
     * Mixin binds this shadow to the target's leave(), so once the mixin is applied this body
     * never runs.
     */
    @Shadow(remap = false)
    static void leave() {
        throw new AssertionError();
    }

    @Inject(method = "commit(Lcyou/rimuru/rimulib/skill/Skill;Ljava/lang/String;)V",
            at = @At("TAIL"), require = 0, remap = false)
    private static void ss05halley$closeOnPick(cyou.rimuru.rimulib.skill.Skill skill, String cid,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // TAIL placement lets the pick finish committing before the menu is left.
        if (dev.ss05.halley.client.HalleyClientConfig.closeMenuOnPick()) leave();
    }
}
