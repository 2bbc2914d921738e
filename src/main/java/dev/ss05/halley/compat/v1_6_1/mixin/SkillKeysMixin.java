package dev.ss05.halley.compat.v1_6_1.mixin;

import cyou.rimuru.rimulib.client.platform.ClientPlatform;
import cyou.rimuru.rimulib.skill.Skill;

import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * After the original key registration, registers an unbound key for every skill of a visible skill
 * set that has a select warning, is not a {@code LockedSkill} and has no key yet. The new key is
 * recorded in both the {@code KEYS} and {@code SKILLS} maps.
 */
@Pseudo
@Mixin(targets = "cyou/rimuru/rimulib/client/magic/SkillKeys", remap = false)
abstract class SkillKeysMixin {

    /**
     * These final maps are only mutated here, never reassigned. Keys added below join the ones
     * made by the original register.
     */
    @org.spongepowered.asm.mixin.Final @Shadow(remap = false)
    private static Map<Skill, class_304> KEYS;
    @org.spongepowered.asm.mixin.Final @Shadow(remap = false)
    private static Map<class_304, Skill> SKILLS;

    /**
     * Runs at TAIL, so the keys from the original registration are already in KEYS and the
     * containsKey check skips those skills.
     */
    @Inject(method = "register()V", at = @At("TAIL"), require = 0, remap = false)
    private static void ss05halley$menuOnlyKeys(org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        for (cyou.rimuru.rimulib.skill.SkillSet set : cyou.rimuru.rimulib.skill.SkillSet.all()) {
            if (set.hidden) continue;
            // Each set gets its own category, built from the two parts of its id.
            String category = "key.category." + set.id.method_12836() + "." + set.id.method_12832();
            for (cyou.rimuru.rimulib.skill.Skill skill : set.skills) {
                if (skill.selectWarning() == null) continue;
                if (skill instanceof dev.ss05.halley.compat.v1_6_1.LockedSkill) continue;
                if (KEYS.containsKey(skill)) continue; /* already has a key */
                class_304 key =
                        ClientPlatform.get()
                                .registerKey(new class_304(
                                set.keyName(skill),
                                class_3675.class_307.field_1668,
                                class_3675.field_16237.method_1444(),
                                category));
                // Both maps are filled together so lookups in either direction agree for the new
                // key.
                KEYS.put(skill, key);
                SKILLS.put(key, skill);
            }
        }
    }
}
