/*
 * Tests client drawing on a small world, where each test gets fresh mc and world objects and mc is
 * set as class_310.instance. The sky pass is measured by reach. Film panels are measured by the
 * operations they add to a class_332. Skill keys are checked by the bindings SkillKeys keeps once
 * the link's mixin handler has run. FilmLand is checked by where it seats a camera and by its
 * cloud height.
 */
package dev.ss05.halley.client.render;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.shootingstardemo.il11ill1iil;

import dev.ss05.halley.client.ConvergenceView;
import dev.ss05.halley.client.FilmPanels;
import dev.ss05.halley.client.film.FilmLand;
import dev.ss05.halley.compat.StarBridge;
import dev.ss05.halley.compat.mixin.Woven;
import dev.ss05.halley.compat.v1_6_1.LockedSkill;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The client's drawing: the sky pass, the film panels, the skill keys and where a film's camera may go. */
class RenderTest {
	class_310 mc = new class_310(320, 240, 1.0);
	class_638 world = new class_638();

	/**
	 * JUnit builds a new instance for each test, so mc and world are already fresh; only the
	 * static instance has to be pointed at them again.
	 */
	@BeforeEach
	void setUp() {
		class_310.instance = mc;
		mc.field_1687 = world;
	}

	/** The farthest drawn vertex from the camera, across the ground. */
	double reach() {
		// drawn collects across calls, so it is emptied first; otherwise an earlier pass could set
		// the maximum.
		class_286.drawn.clear();
		class_4184 camera = new class_4184();
		camera.pos = new class_243(0, 64.08, 0);
		SkyPass.draw(new Matrix4f(), 0, camera);
		// Measured in the x-z plane only, which is the distance from the camera at x = z = 0; when
		// no vertices are drawn the result is 0.
		return class_286.drawn.stream().flatMap(m -> m.vertices.stream()).mapToDouble(v -> Math.hypot(v[0], v[2])).max().orElse(0);
	}

	@Test
	void aConvergenceDrawsThroughTheSkyPassUntilItEnds() {
		class_243 target = new class_243(0, 64, 0);
		ConvergenceView.start(target, 0, 200, new int[]{0xff0000, 0x00ff00}, new class_243[0], false);
		while (world.method_8510() < 20) world.tickTime();
		// The rune circle's corners, a fixed 24 out without a ring.
		assertEquals(24 * Math.sqrt(2), reach(), 1e-3);
		// clearAll drops the first convergence, so the next reach sees only the ring-mode one.
		ConvergenceView.clearAll();
		// The points lie 30 and 40 from the target, so the square reaches 40 + 12 = 52 and its
		// corners 52 × √2 ≈ 73.54.
		ConvergenceView.start(target, 0, 200, new int[]{0xff0000, 0x00ff00},
				new class_243[]{new class_243(30, 64, 0), new class_243(0, 64, 40)}, true);
		// In ring mode 12 past the farthest point: 52.
		assertEquals(52 * Math.sqrt(2), reach(), 1e-3);
		while (world.method_8510() <= 200 + 60 + 20) world.tickTime();
		assertEquals(0, reach());
		assertFalse(ConvergenceView.any());
	}

	@Test
	void filmPanelsFillTheirSlotsShatterAndAreReleased() {
		class_332 g = new class_332(mc, null);
		FilmPanels.begin(2);
		for (int i = 0; i < 3; i++) FilmPanels.freeze(g, 0xff8a3c, i);
		assertEquals(2, FilmPanels.frozen());
		FilmPanels.draw(g, 320, 240, 10, Float.NaN);
		// g.ops only grows, so a later size equal to whole means that draw added nothing.
		int whole = g.ops.size();
		assertTrue(whole > 0);
		FilmPanels.draw(g, 320, 240, 10 + FilmPanels.SHATTER, 10);
		assertEquals(whole, g.ops.size(), "fully shattered panels draw nothing");
		FilmPanels.clear();
		assertEquals(0, FilmPanels.frozen());
		FilmPanels.draw(g, 320, 240, 10, Float.NaN);
		assertEquals(whole, g.ops.size());
	}

	@Test
	void theModsSkillsGetMenuKeysAndTheLockedOneNone(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
		FabricLoader.getInstance().setConfigDir(dir);
		FabricLoader.getInstance().addMod("shooting_star_demo", "1.6.1");
		il11ill1iil.init();
		assertTrue(StarBridge.install());
		SkillKeys.register();
		// Woven, the mixin's maps are SkillKeys' own.
		for (String name : new String[]{"KEYS", "SKILLS"}) {
			Field from = SkillKeys.class.getDeclaredField(name), to = Woven.class.getClassLoader()
					.loadClass("dev.ss05.halley.compat.v1_6_1.mixin.SkillKeysMixin").getDeclaredField(name);
			from.setAccessible(true);
			to.setAccessible(true);
			to.set(null, from.get(null));
		}
		// Passing the class makes Woven.call invoke this static handler with no receiver.
		Woven.call(dev.ss05.halley.compat.v1_6_1.mixin.Woven.SKILL_KEYS, "ss05halley$menuOnlyKeys", new CallbackInfo("register", false));
		String lang = Files.readString(Path.of("src/main/resources/assets/shooting_star_addition/lang/en_us.json"));
		for (boolean moon : new boolean[]{false, true}) {
			class_304 key = SkillKeys.key((Skill) StarBridge.skill(moon));
			assertNotNull(key);
			// Quoting both strings means only whole JSON strings in the language file count.
			assertTrue(lang.contains('"' + key.method_1431() + '"') && lang.contains('"' + key.method_1423() + '"'), key.method_1431());
		}
		Skill locked = il11ill1iil.SET.skills.stream().filter(s -> s instanceof LockedSkill).findFirst().orElseThrow();
		assertNull(SkillKeys.key(locked));
	}

	@Test
	void aFilmsCameraWalksBackToLoadedLandAndClearsTheTrees() {
		for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) world.loadChunk(x, z);
		mc.field_1690.viewDistance = 4;
		class_243 me = new class_243(0.5, 64, 0.5);
		// Chunks -2 to 2 span x from -32 to 47. A seat in chunk 2 would need chunk 3, so the walk
		// stops in chunk 1, between x 16 and 32.
		class_243 seat = FilmLand.keep(new class_243(200.5, 70, 0.5), me);
		// Back along the line until the chunk and its four neighbours are loaded.
		assertTrue(seat.field_1352 < 32 && seat.field_1352 > 16, seat.toString());
		assertEquals(0.5, seat.field_1350, 1e-9);
		// With this block two blocks from the camera's column, keep lifts a camera at y 64.5 to 65
		// + 2.2 = 67.2.
		world.method_8652(new class_2338(2, 64, 0), class_2246.field_10503.method_9564(), 3);
		assertEquals(65 + 2.2, FilmLand.keep(new class_243(0.5, 64.5, 0.5), me).field_1351, 1e-9);
		assertEquals(192, FilmLand.cloudHeight(), 1e-9);
		mc.field_1690.clouds = class_4063.field_18162;
		assertTrue(Double.isNaN(FilmLand.cloudHeight()));
	}
}
