/*
 * Drives the link's server side through a Stage: commands go through its dispatcher, strikes meant
 * for clients are read back from Stage.sent and decoded, and Stage.tick advances time. Covers cast
 * and flare commands, Proxima's crater and distance-scaled damage, a flare issued at its flash
 * tick, the quartet unlock and a paced excavation.
 */
package dev.ss05.halley.compat.v1_6_1;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.skill.Tuning;
import cyou.rimuru.shootingstardemo.il11ill1iil;
import cyou.rimuru.shootingstardemo.lllil1ili;

import dev.ss05.halley.*;
import dev.ss05.halley.compat.StarBridge;
import dev.ss05.halley.world.Excavation;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The link on the server: commands, strikes, their impacts and craters. */
class ServerTest {
	@TempDir
	Path dir;

	class_1309 mob(Stage s, double x, double z) {
		class_1309 mob = new class_1309(s.level);
		s.level.spawn(mob);
		mob.method_5814(x, 64, z);
		return mob;
	}

	/**
	 * One below the height method_8624 reports, so untouched ground in these tests reads 63.
	 */
	int top(Stage s, int x, int z) {
		return s.level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
	}

	@Test
	void castsReachTheirStarts() throws Exception {
		Stage s = new Stage(dir);
		assertTrue(StarBridge.installed());
		assertSame(StarBridge.skill(false), il11ill1iil.SET.skills.get(StarBridge.skillIndex()));
		assertSame(StarBridge.skill(true), il11ill1iil.SET.skills.get(StarBridge.moonIndex()));
		// A bare "sa cast" still runs: it answers with the usage text and returns 0.
		assertEquals(0, s.run("sa cast"));
		assertEquals(TssLink.CAST_USAGE, s.source.told.get(0).getString());
		for (String cast : new String[]{"sa cast halley 2", "sa cast luna", "sa cast proxima", "sa flare major"}) s.run(cast);
		// A flare goes out as a PROXIMA strike, so the four commands yield four strikes, in order.
		assertEquals(List.of(StrikeFx.HALLEY, StrikeFx.LUNA, StrikeFx.PROXIMA, StrikeFx.PROXIMA),
				s.sent.stream().map(StrikeFx::kind).toList());
		assertEquals(2.0F, HalleyParams.decode(s.sent.get(0).data()).power());
		assertEquals(ProximaParams.MAJOR, ProximaParams.decode(s.sent.get(3).data()).tier());
		assertTrue(StarBridge.alreadyFlying(s.player) && StarBridge.moonAlreadyFalling(s.player));
		// Once a command returns, the casting flag is off and no strike aim is left set.
		assertFalse(NoCooldown.casting() || StrikeAim.at() != null);
		// Outside a command the running strikes refuse another.
		s.run("sa cast proxima");
		assertEquals("Proxima is already running", s.told());
		assertFalse(((lllil1ili) StarBridge.skill(false)).cast(s.player, new Tuning(1, 1, 1, 0, false)));
		assertEquals(4, s.sent.size());
	}

	@Test
	void proximaCarvesAndHits() {
		Stage s = new Stage(dir);
		ProximaParams pp = new ProximaParams(8, 12, 16, 3, 100, 40, ProximaParams.CAST);
		class_243 aim = new class_243(20.5, 64, 0.5);
		class_1309 near = mob(s, 22.5, 0.5), far = mob(s, 33.5, 0.5);
		StarBridge.startProxima(s.player, aim, 7L, pp, new CastTuning(1, 0.1F, 1));
		s.tick(ProximaPlan.IMPACT - 1);
		assertEquals(63, top(s, 20, 0));
		s.tick(1);
		// near stands 2 from the aim, giving 20 − 8 × (1 − 2/12) ≈ 13.33 health; far stands 13 out
		// and keeps all 20.
		float hit = 20 - 8 * (1 - 2 / 12F);
		assertEquals(hit, near.method_6032(), 1e-4);
		assertEquals(20, far.method_6032());
		// A plan built from the same aim, seed 7 and params rebuilds the crater's shape, so the
		// expected depth is computed rather than fixed.
		ProximaPlan plan = new ProximaPlan(aim, 7L, pp);
		int depth = (int) Math.round(plan.bowlDepth(plan.horizontal(20.5, 0.5) / plan.edge(20.5, 0.5)));
		assertEquals(63 - depth, top(s, 20, 0));
		assertSame(TssLink.CHARRED, s.level.method_8320(new class_2338(20, 63 - depth, 0)));
		assertSame(TssLink.SCORCHED, s.level.method_8320(new class_2338(34, 63, 0)));
		// Where the outline bulges, 17 out of 16: 15.3 within its edge.
		assertSame(TssLink.SCORCHED, s.level.method_8320(new class_2338(20, 63, -17)));
		// Radiation: one point every 20 ticks while it lasts.
		s.tick(100);
		assertEquals(hit - 2, near.method_6032(), 1e-4);
	}

	@Test
	void flareStartsAtItsFlash() throws Exception {
		Stage s = new Stage(dir);
		s.run("sa flare minor");
		assertEquals("A class M5.0 flare is on its way", s.source.told.get(0).getString());
		// Told the class of the power it runs at, held to 10.
		s.run("sa flare major 50");
		assertEquals("A class " + ProximaParams.flareClass(10) + " flare is on its way", s.source.told.get(1).getString());
		StrikeFx fx = s.sent.get(0);
		assertEquals(ProximaPlan.FLASH, ProximaParams.decode(fx.data()).startTick());
		class_1309 mob = mob(s, fx.targets()[0].field_1352, fx.targets()[0].field_1350);
		// The strike starts at FLASH, so impact falls IMPACT − FLASH ticks later; one tick short
		// of that the mob still lives.
		s.tick(ProximaPlan.IMPACT - ProximaPlan.FLASH - 1);
		assertTrue(mob.method_5805());
		s.tick(1);
		assertTrue(mob.method_31481());
	}

	@Test
	void quartetUntilLeave() throws Exception {
		Stage s = new Stage(dir);
		s.run("sa quartet yes");
		assertTrue(StellarQuartet.unlocked(s.player));
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(s.player), s.server);
		assertFalse(StellarQuartet.unlocked(s.player));
	}

	@Test
	void excavationBudgetAndSpared() {
		Stage s = new Stage(dir);
		// The first function gives 2 for every column, and dug ground drops from 63 to 61; only
		// chunks with cx >= 0 are ready.
		Excavation dig = StarBridge.excavate(s.level, new class_243(0.5, 64, 0.5), 2, (x, z) -> 2, (x, z) -> null,
				new class_2338(1, 64, 0), "test", 5, (level, cx, cz) -> cx >= 0);
		// Of the five nearest, the spared column and the unready chunk's stay.
		assertFalse(dig.tick());
		// The five nearest column centres lie 0 or 1 from the dig centre; (1, 1) lies √2 away,
		// past them, so it still reads 63.
		assertEquals(List.of(61, 61, 61, 63, 63, 63), List.of(top(s, 0, 0), top(s, 0, 1), top(s, 0, -1), top(s, 1, 0), top(s, -1, 0), top(s, 1, 1)));
		assertFalse(dig.tick());
		assertTrue(dig.tick());
		// After the third tick reports done, (2, 0) at distance 2 is dug while the spared (1, 0)
		// never is.
		assertEquals(List.of(61, 63), List.of(top(s, 2, 0), top(s, 1, 0)));
	}
}
