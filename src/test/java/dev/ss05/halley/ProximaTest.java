/*
 * Tests the common config and Proxima's params and plan. Before each test, the loader's config
 * directory points at a fresh temporary directory and HalleyConfig loads, which writes its file
 * there for the tests to read and edit. After each test the file is deleted and the config
 * reloaded, so values written by one test never leak into the next. The tests cover defaults and
 * unparsable values, ProximaParams clamping and encode/decode tolerance, and the plan's bowl, wave
 * and front geometry.
 */
package dev.ss05.halley;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The common config and Proxima's params and plan, as the strike uses them. */
class ProximaTest {
	@TempDir
	Path dir;
	Path file;

	@BeforeEach
	void config() {
		FabricLoader.getInstance().setConfigDir(dir);
		// Resolved here so the tests and the teardown can reach the file that load writes.
		file = dir.resolve(HalleyConfig.FILE);
		HalleyConfig.load();
	}

	@AfterEach
	void defaults() throws Exception {
		// Deleting and then reloading brings back the defaults, since load with no file gives the
		// values checked first below.
		Files.delete(file);
		HalleyConfig.load();
	}

	@Test
	void configDefaultsAndABadValue() throws Exception {
		assertTrue(Files.readString(file).contains("no_cooldown = true"));
		assertTrue(HalleyConfig.noCooldown() && !HalleyConfig.noCooldownSurvival());
		assertEquals(new ProximaConfig.Tuning(36, 100, 220, 6, 2.0, false), ProximaConfig.tuning());
		// Each bad line keeps or sets one value: "maybe" leaves no_cooldown at its default true,
		// "TRUE" is still read as true, and "wide" leaves the bowl radius at 36.
		Files.writeString(file, "no_cooldown = maybe\nno_cooldown_survival = TRUE\nproxima_bowl_radius = wide\n");
		HalleyConfig.load();
		assertTrue(HalleyConfig.noCooldown() && HalleyConfig.noCooldownSurvival());
		assertEquals(36, ProximaConfig.tuning().bowlRadius());
	}

	@Test
	void paramsClampAndRoundTrip() throws Exception {
		ProximaParams one = ProximaParams.of(1);
		assertEquals(new ProximaParams(36, 100, 220, 6, 100, 2400, ProximaParams.CAST), one);
		// Levels clamp at both ends: 50 gives the same params as 10, and 0 gives the smallest set,
		// with radius 4.
		assertEquals(ProximaParams.of(10), ProximaParams.of(50));
		assertEquals(new ProximaParams(4, 10, 22, 2, 10, 1200, ProximaParams.CAST), ProximaParams.of(0));
		assertEquals(4800, ProximaParams.of(4).radiationTicks());
		ProximaParams flare = ProximaParams.flare(2, ProximaParams.CATACLYSM);
		assertEquals(flare, ProximaParams.decode(flare.encode()));
		int[] data = flare.encode();
		// Encoded slots are overwritten to test decoding: slot 8 set to 9 still decodes to the
		// CATACLYSM tier, and once slot 1 is also changed, the data decodes equal to of(1).
		data[8] = 9;
		assertEquals(ProximaParams.CATACLYSM, ProximaParams.decode(data).tier());
		data[1] = 2;
		assertEquals(one, ProximaParams.decode(data));
		Files.writeString(file, "proxima_permanent_radiation = true\n");
		HalleyConfig.load();
		assertEquals(ProximaParams.PERMANENT, ProximaParams.of(1).radiationTicks());
	}

	@Test
	void planBowlWaveFront() {
		ProximaPlan plan = new ProximaPlan(new class_243(0, 64, 0), 42L, ProximaParams.of(1));
		// Depth is 6 at the centre, 4.5 at 18 blocks (half the default 36 radius), and 0 at 40,
		// past the bowl's edge.
		assertEquals(6.0, plan.bowlDepth(0));
		assertEquals(4.5, plan.bowlDepth(18));
		assertEquals(0.0, plan.bowlDepth(40));
		assertEquals(0.0, plan.waveRadius(ProximaPlan.IMPACT - 1));
		// A tolerance is used because the wave radius is computed in floating point.
		assertEquals(plan.waveReach(), plan.waveRadius(ProximaPlan.IMPACT + ProximaPlan.WAVE_TICKS), 1e-9);
		assertEquals(ProximaPlan.FRONT_START, plan.frontDistance(ProximaPlan.FRONT));
		assertEquals(ProximaPlan.FRONT_RADIUS, plan.frontCentre(ProximaPlan.IMPACT).method_1022(plan.target), 1e-6);
	}
}
