/*
 * Checks no-cooldown on a Stage. The greeting depends on the config file and the permission level.
 * Each player's switch needs creative mode, can be turned off by command and is reset by forget.
 * The host's cast hooks are called by name through Woven.call with hand-built callback infos, and
 * are checked by the cooldown map, the strikes sent and the callbacks' cancel or return.
 */
package dev.ss05.halley.compat.v1_6_1.mixin;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.skill.Tuning;
import cyou.rimuru.shootingstardemo.i1llil1li;
import cyou.rimuru.shootingstardemo.il11ill1iil;
import cyou.rimuru.shootingstardemo.lllil1ili;

import dev.ss05.halley.HalleyConfig;
import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.NoCooldown;
import dev.ss05.halley.compat.StarBridge;
import dev.ss05.halley.compat.mixin.Woven;
import dev.ss05.halley.compat.v1_6_1.Stage;
import dev.ss05.halley.compat.v1_6_1.StrikeAim;

import java.nio.file.*;
import java.util.*;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.*;

/** No cooldown: the greeting, each player's switch, and the host hooks as woven code calls them. */
class NoCooldownTest {
	@TempDir
	Path dir;

	@Test
	void greetingAndSwitch() throws Exception {
		Stage s = new Stage(dir);
		NoCooldown.greet(s.player);
		assertTrue(s.told().startsWith("[SA Series] No cooldown is ON here (creative mode only)"), s.told());
		Path file = dir.resolve("shooting_star_addition-common.toml");
		Files.writeString(file, "no_cooldown = false\n");
		HalleyConfig.load();
		NoCooldown.greet(s.player);
		// With the option off, a player at the default permission level gets no greeting, so only
		// the first message is there.
		assertEquals(1, s.player.messages.size());
		s.player.permissionLevel = 2;
		NoCooldown.greet(s.player);
		assertTrue(s.told().contains("No cooldown is OFF. Set no_cooldown = true"));
		// Deleting the file and reloading restores the default, with no cooldown on.
		Files.delete(file);
		HalleyConfig.load();
		// Each player's switch, on by default where allowed.
		assertFalse(NoCooldown.appliesTo(s.player));
		s.player.gameMode = "creative";
		assertTrue(NoCooldown.appliesTo(s.player));
		s.run("sa nocooldown off");
		assertFalse(NoCooldown.appliesTo(s.player));
		NoCooldown.forget(s.player);
		assertTrue(NoCooldown.appliesTo(s.player));
	}

	@Test
	void castingHooks() throws Exception {
		Stage s = new Stage(dir);
		UUID id = s.player.method_5667();
		int halley = StarBridge.skillIndex();
		il11ill1iil.COOLDOWNS.put(id, new HashMap<>(Map.of(halley, 50)));
		// The player is not creative yet, so this hook leaves the cooldown in place.
		Woven.call(CastingMixin.class, "ss05halley$noCooldown", s.player, new CallbackInfo("liiillli1l", false));
		assertTrue(il11ill1iil.COOLDOWNS.containsKey(id));
		s.player.gameMode = "creative";
		// The second argument makes the callback info cancellable, so the hook may cancel it.
		CallbackInfo ci = new CallbackInfo("liiillli1l", true);
		Woven.call(CastingMixin.class, "ss05halley$limit", s.player, halley, 50F, 1F, 1F, 0F, false, 0, ci);
		// Cancelled and issued again held to power 10, past the cleared cooldown.
		assertTrue(ci.isCancelled());
		assertEquals(10F, HalleyParams.decode(s.sent.get(0).data()).power());
		ci = new CallbackInfo("liiillli1l", true);
		// Power 2 needs no limiting, so this call goes through uncancelled.
		Woven.call(CastingMixin.class, "ss05halley$limit", s.player, halley, 2F, 1F, 1F, 0F, false, 0, ci);
		assertFalse(ci.isCancelled() || il11ill1iil.COOLDOWNS.containsKey(id));
	}

	@Test
	void freeCastAndStrikeAim() throws Exception {
		Stage s = new Stage(dir);
		s.player.gameMode = "creative";
		lllil1ili halley = (lllil1ili) StarBridge.skill(false);
		Tuning t = new Tuning(1, 1, 1, 0, false);
		Woven.call(StarCastMixin.class, "ss05halley$free", s.player, halley, t, new CallbackInfoReturnable<Boolean>("liiillli1l", false));
		CallbackInfoReturnable<i1llil1li> running = new CallbackInfoReturnable<>("liiillli1l", true);
		Woven.call(SpellsMixin.class, "ss05halley$noneRunning", halley, s.player.method_5667(), running);
		assertTrue(running.isCancelled());
		// Between the free and done hooks the skill casts twice in a row; after done the next cast
		// is refused.
		assertTrue(halley.cast(s.player, t) && halley.cast(s.player, t));
		Woven.call(StarCastMixin.class, "ss05halley$done", s.player, halley, t, new CallbackInfoReturnable<Boolean>("liiillli1l", false));
		assertFalse(halley.cast(s.player, t));
		class_243 at = new class_243(5, 64, 5);
		// The aim is cleared right after the call, and the hook hands back the very object that
		// was set.
		StrikeAim.at(at);
		CallbackInfoReturnable<class_243> aim = new CallbackInfoReturnable<>("liiillli1l", true);
		Woven.call(SpellsMixin.class, "ss05halley$aim", s.player, 10.0, 5.0, aim);
		StrikeAim.at(null);
		assertSame(at, aim.getReturnValue());
	}
}
