/*
 * Runs each strike's client effect end to end on test doubles of the game. setUp builds a fresh
 * client, level and caster, loads the client config from a temporary directory, initialises the
 * host and installs StarClientBridge, so a StrikeFx sent to ii11lil11i becomes a Halley, Luna or
 * Proxima session. Each tick step advances the sessions, CutsceneDirector, the level's time and
 * the sound manager, in that order. finish runs until no session is left, runs 30 ticks more, and
 * resets the hidden HUD kinds, the convergences and the film flags; some tests call it midway to
 * close one strike before starting another.
 */
package dev.ss05.halley.client;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.magic.WhiteSpace;
import cyou.rimuru.rimulib.client.render.ScreenFx;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.il11ill1iil;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.HalleyPlan;
import dev.ss05.halley.MoonParams;
import dev.ss05.halley.ProximaParams;
import dev.ss05.halley.ProximaPlan;
import dev.ss05.halley.client.film.MoonStoryboard;
import dev.ss05.halley.client.film.ProximaStoryboard;
import dev.ss05.halley.client.luna.MoonFx;
import dev.ss05.halley.client.render.SkyPass;
import dev.ss05.halley.compat.mixin.Woven;
import dev.ss05.halley.compat.v1_6_1.LockedSkill;
import dev.ss05.halley.compat.v1_6_1.StrikeFx;
import dev.ss05.halley.compat.v1_6_1.client.StarClientBridge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Each strike's client effect as the host runs it: sent through the FX manager, ticked, drawn. */
class ClientStrikesTest {
	/**
	 * The Halley film test checks that its sky shot looks exactly at this point.
	 */
	static final class_243 AIM = new class_243(40, 64, 0);
	class_310 mc = new class_310(320, 240, 1.0);
	class_746 player;
	Path config;

	@BeforeEach
	void setUp(@TempDir Path dir) {
		FabricLoader.getInstance().setConfigDir(config = dir);
		HalleyClientConfig.load();
		class_310.instance = mc;
		mc.field_1687 = new class_638();
		mc.field_1687.spawn(mc.field_1724 = player = new class_746(mc.field_1687, "Caster"));
		mc.method_60646().tickDelta = 0;
		il11ill1iil.init();
		StarClientBridge.install();
	}

	@AfterEach
	void finish() {
		while (!ii11lil11i.SESSIONS.isEmpty()) tick(1);
		// Extra ticks past the last session let effects that outlive it run out, such as the film
		// panels, which run on world time.
		tick(30);
		ii11lil11i.HIDDEN.clear();
		ConvergenceView.clearAll();
		FilmView.filmPlaying = FilmView.holdListener = false;
	}

	void send(int kind, int[] data) {
		// Seed 42 matches the ProximaPlan built in the sky pass test, so that plan's front is the
		// same one the session draws.
		ii11lil11i.send(new StrikeFx(kind, player.method_5667(), class_243.field_1353, new class_243[]{AIM}, 0, 42L, data, 1));
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) {
			// Sessions tick before the director and the world clock, so a session started this
			// step is filmed and timed on the same step.
			ii11lil11i.tick(mc);
			CutsceneDirector.tick();
			mc.field_1687.tickTime();
			mc.method_1483().tick();
		}
	}

	void config(String line) throws Exception {
		Files.writeString(config.resolve(HalleyClientConfig.FILE), line + "\n");
		HalleyClientConfig.load();
	}

	List<StrikeMusic> music() {
		// music lists only the tracks still playing, while sounds lists every sound ever started,
		// by path, including stopped ones.
		return mc.method_1483().playing.stream().filter(s -> s instanceof StrikeMusic).map(s -> (StrikeMusic) s).toList();
	}

	List<String> sounds() {
		return mc.method_1483().started.stream().map(s -> s.method_4775().method_12832()).toList();
	}

	@Test
	void lunaHidesTheSunAndMoonAndPlaysItsMusic() throws Exception {
		send(StrikeFx.LUNA, new MoonParams(1, false).encode());
		class_9801 sun = new class_9801(List.of());
		// Woven.call invokes a mixin handler by name on its class; the sun buffer passed in must
		// come back closed and never drawn.
		Woven.call(Woven.MOON, "ss06luna$hideVanillaSun", sun);
		assertTrue(sun.closed && !class_286.drawn.contains(sun));
		// Nothing sounds through ALARM ticks; the music starts on the tick after.
		tick(MoonParams.ALARM);
		assertEquals(List.of(), sounds());
		tick(1);
		assertEquals(List.of("luna_music"), sounds());
		// With the strike finished, the same hook lets the vanilla moon draw again.
		finish();
		assertTrue(MoonFx.active().isEmpty());
		class_9801 moon = new class_9801(List.of());
		Woven.call(Woven.MOON, "ss06luna$hideVanillaMoon", moon);
		assertTrue(class_286.drawn.contains(moon));
	}

	@Test
	void halleyClicksTheRemoteAndCountsDown() throws Exception {
		send(StrikeFx.HALLEY, HalleyParams.of(1).encode());
		// The press sound comes before the arm sound, and both are heard by tick ARM + 1.
		tick(HalleyPlan.ARM + 1);
		assertEquals(List.of("star_press", "star_arm"), sounds());
		class_332 g = new class_332(mc, null);
		ii11lil11i.i1Ii11l(g, 0);
		assertTrue(g.ops.stream().anyMatch(op -> op.text() != null && op.text().startsWith("IMPACT  T-")), g.ops.toString());
		// The convergence holds the host's camera shake until it is over.
		CallbackInfo ci = new CallbackInfo("shake", true);
		// Cancelled because holdShake finds an active convergence at the world's time.
		Woven.call(dev.ss05.halley.compat.v1_6_1.mixin.Woven.FX_MANAGER, "ss05halley$convergenceShake", null, 0f, ci);
		assertTrue(ci.isCancelled());
		// Its time past, the shake is the host's again, though no sky pass has run.
		tick(HalleyPlan.IMPACT + 70);
		ci = new CallbackInfo("shake", true);
		Woven.call(dev.ss05.halley.compat.v1_6_1.mixin.Woven.FX_MANAGER, "ss05halley$convergenceShake", null, 0f, ci);
		assertFalse(ci.isCancelled());
	}

	@Test
	void halleyFilmsTheCometComingInWithItsPanelsAndEndsAfterTheImpact() throws Exception {
		// This grid covers the chunk of the sky shot at block (40, -100): 40 >> 4 = 2 and -100 >>
		// 4 = -7.
		for (int x = -2; x <= 4; x++) for (int z = -12; z <= 1; z++) mc.field_1687.loadChunk(x, z);
		player.method_5814(0, 64, 0);
		send(StrikeFx.HALLEY, HalleyParams.of(1).encode());
		class_332 g = new class_332(mc, null);
		List<CutsceneDirector.Shot> shots = new ArrayList<>();
		for (int t = 0; t <= HalleyPlan.IMPACT + 30; t++) {
			shots.add(CutsceneDirector.camera(0));
			Woven.call(dev.ss05.halley.compat.v1_6_1.mixin.Woven.FX_MANAGER, "ss05halley$filmHud", g, 0f, new CallbackInfo("hud", false));
			// The flags are false on frame 0, before the director has ticked the film, and again
			// on frame IMPACT + 30, once its weight is gone.
			assertEquals(t > 0 && t < HalleyPlan.IMPACT + 30, FilmView.filmPlaying && FilmView.holdListener, "tick " + t);
			if (t == 120) {
				// The capture at the cut is drawn while the film plays.
				class_332 over = new class_332(mc, null);
				// frame was set to StarClientBridge::panels when the film first showed, and it
				// draws the one capture already frozen at the cut.
				FilmPanels.frame.accept(over);
				assertEquals(1, FilmPanels.frozen());
				assertFalse(over.ops.isEmpty());
			}
			tick(1);
		}
		// No camera before ARM: the film's shot is null until then.
		assertNull(shots.get(HalleyPlan.ARM - 1));
		// Over the caster's shoulder, then cut to the sky down the comet's line, at the cloud height.
		assertTrue(shots.get(HalleyPlan.ARM).pos().method_1022(player.method_19538()) < 3);
		assertEquals(0, shots.get(120).pos().method_1022(new class_243(40, 192, -100)), 1e-9);
		assertEquals(0, shots.get(120).look().method_1022(AIM), 1e-9);
		assertNull(shots.get(HalleyPlan.IMPACT + 30));
		// Three captures: renderFilmHud freezes one at each of two cuts and one more as the film
		// ends.
		assertEquals(3, FilmPanels.frozen());
	}

	@Test
	void theSkyPassDrawsACmesFrontClosingInAndNoneForAMajorFlare() {
		class_4184 eye = new class_4184();
		send(StrikeFx.PROXIMA, ProximaParams.flare(1, ProximaParams.MAJOR).encode());
		// For a MAJOR flare, the sky pass draws nothing, even well after a front would have
		// started.
		tick(ProximaPlan.FRONT + 10 - ProximaPlan.FLASH);
		class_286.drawn.clear();
		SkyPass.draw(new Matrix4f(), 0, eye);
		assertEquals(List.of(), class_286.drawn);
		finish();
		send(StrikeFx.PROXIMA, ProximaParams.of(1).encode());
		ProximaPlan plan = new ProximaPlan(AIM, 42L, ProximaParams.of(1));
		for (int t = 0; t <= ProximaPlan.IMPACT + 1; t++) {
			class_286.drawn.clear();
			SkyPass.draw(new Matrix4f(), 0, eye);
			// The front quad is drawn on every tick from FRONT through IMPACT inclusive, and on no
			// other tick.
			boolean front = t >= ProximaPlan.FRONT && t <= ProximaPlan.IMPACT;
			assertEquals(front ? 1 : 0, class_286.drawn.size(), "tick " + t);
			if (front) {
				List<float[]> quad = class_286.drawn.get(0).vertices;
				// Corners 0 and 2 are opposite, so their sum, halved on the next line, is the
				// quad's centre, which must match the plan's front centre within 0.01.
				class_243 centre = new class_243(quad.get(0)[0] + quad.get(2)[0], quad.get(0)[1] + quad.get(2)[1], quad.get(0)[2] + quad.get(2)[2]);
				assertEquals(0, centre.method_1021(0.5).method_1022(plan.frontCentre(t)), 0.01, "tick " + t);
			}
			tick(1);
		}
	}

	@Test
	void proximaFilmsItsStormAndEnds() throws Exception {
		send(StrikeFx.PROXIMA, ProximaParams.of(1).encode());
		float peak = 0;
		int peakAt = -1, filmed = 0;
		for (int t = 0; t < ProximaPlan.DURATION; t++) {
			// Reads the host's screen effect at partial 0; its bloom must peak on the impact tick.
			ScreenFx fx = ii11lil11i.frame(0);
			if (fx.bloom > peak) { peak = fx.bloom; peakAt = t; }
			if (CutsceneDirector.camera(0) != null) filmed++;
			assertFalse(ii11lil11i.SESSIONS.isEmpty());
			tick(1);
			CallbackInfoReturnable<Float> spin = new CallbackInfoReturnable<>("spin", true);
			Woven.call(Woven.COMPASS, "ss05halley$storm", null, null, null, 7, spin);
			// The compass handler cancels the spin from FLASH through the end of the wave, and
			// leaves it alone outside that span.
			assertEquals(t >= ProximaPlan.FLASH && t <= ProximaPlan.IMPACT + ProximaPlan.WAVE_TICKS, spin.isCancelled(), "tick " + t);
			assertEquals(t >= ProximaPlan.GATE, sounds().contains("proxima_music"), "tick " + t);
		}
		assertEquals(ProximaPlan.IMPACT, peakAt);
		// The camera is live for exactly END ticks, and the session stays alive for the whole
		// DURATION loop.
		assertEquals(ProximaStoryboard.END, filmed);
		assertTrue(ii11lil11i.SESSIONS.isEmpty());
	}

	@Test
	void storyboardCutsFromTheRiseOntoTheHoldInOnePlace() {
		ProximaPlan plan = new ProximaPlan(AIM, 42L, ProximaParams.of(1));
		List<MoonStoryboard.Take> takes = ProximaStoryboard.takes(plan);
		float[] now = {0};
		// A fixed stage: feet at the origin, facing +x, time is now plus the partial tick, and
		// keep returns the position unchanged.
		MoonStoryboard.Stage stage = new MoonStoryboard.Stage() {
			public class_243 feet(float p) { return class_243.field_1353; }
			public class_243 forward() { return new class_243(1, 0, 0); }
			public float time(float p) { return now[0] + p; }
			public class_243 keep(class_243 pos, class_243 feet) { return pos; }
		};
		now[0] = ProximaPlan.ORBIT - 1;
		MoonStoryboard.Pose before = MoonStoryboard.pose(takes, stage, 0.999f);
		now[0] = ProximaPlan.ORBIT;
		MoonStoryboard.Pose after = MoonStoryboard.pose(takes, stage, 0);
		assertNotNull(before);
		// Continuity across the ORBIT cut: the pose just before the cut and the pose at the cut
		// lie within 0.05 blocks.
		assertEquals(0, before.pos().method_1022(after.pos()), 0.05);
		now[0] = ProximaStoryboard.END;
		// Past END, pose returns null, which play turns into no shot.
		assertNull(MoonStoryboard.pose(takes, stage, 0));
		// The last take sweeps in from where the one before ended.
		now[0] = 662;
		assertEquals(0, MoonStoryboard.pose(takes, stage, 0).pos().method_1022(takes.get(8).shot().at(stage, 0, 1).pos()), 1e-6);
	}

	@Test
	void ownMusicPlaysInsteadAndABrokenFileFallsBack() throws Exception {
		StrikeMusic.ensureFolder();
		// The readme puts the user's drop where the flare hits.
		assertTrue(Files.readString(StrikeMusic.folder().resolve("README.txt"))
				.contains("hits " + (ProximaPlan.IMPACT - ProximaPlan.GATE) / 20.0 + " seconds"));
		Path own = StrikeMusic.folder().resolve("proxima.ogg");
		// Only the leading OggS, the Ogg page signature, is genuine: a file starting with it gives
		// a class_4228 stream, and one without it falls back to the loader's own stream.
		Files.writeString(own, "OggS, mine");
		send(StrikeFx.PROXIMA, ProximaParams.of(1).encode());
		tick(ProximaPlan.GATE + 1);
		StrikeMusic music = music().get(0);
		class_4234 ours = () -> {};
		class_4237 loader = new class_4237() {
			@Override public CompletableFuture<class_4234> method_19744(class_2960 id, boolean repeat) { return CompletableFuture.completedFuture(ours); }
		};
		assertInstanceOf(class_4228.class, music.getAudioStream(loader, music.method_4775(), false).join());
		Files.writeString(own, "an mp3, renamed");
		assertSame(ours, music.getAudioStream(loader, music.method_4775(), false).join());
	}

	@Test
	void aNewTrackStopsTheLastUnlessStackingAndMusicOffStopsAll() throws Exception {
		send(StrikeFx.LUNA, new MoonParams(1, true).encode());
		tick(MoonParams.ALARM + 1);
		send(StrikeFx.LUNA, new MoonParams(1, false).encode());
		tick(MoonParams.ALARM + 1);
		// Without stack_music, the second track stops the first, so one luna_music plays.
		assertEquals(List.of("luna_music"), music().stream().map(m -> m.method_4775().method_12832()).toList());
		config("stack_music = true");
		send(StrikeFx.LUNA, new MoonParams(1, false).encode());
		tick(MoonParams.ALARM + 1);
		assertEquals(2, music().size());
		// Turning luna_music off stops every playing track within one tick, stacked ones included.
		config("luna_music = false");
		tick(1);
		assertEquals(List.of(), music());
	}

	@Test
	void theHudShowsTheNewestStrikeAndAFilmHoldsShakeAndListener() throws Exception {
		send(StrikeFx.HALLEY, HalleyParams.of(1).encode());
		send(StrikeFx.PROXIMA, ProximaParams.of(1).encode());
		tick(20);
		// A kind the host already hides; since newestOnly never records it as withheld, allBack
		// must leave it hidden.
		ii11lil11i.HIDDEN.add(7);
		class_332 g = new class_332(mc, null);
		Class<?> hooks = dev.ss05.halley.compat.v1_6_1.mixin.Woven.FX_MANAGER;
		CallbackInfo ci = new CallbackInfo("hud", false);
		// The order matters: withhold before the host's HUD draws, run the film HUD, then give
		// back only what was withheld.
		Woven.call(hooks, "ss05halley$newestOnly", g, 0f, ci);
		ii11lil11i.i1Ii11l(g, 0);
		Woven.call(hooks, "ss05halley$filmHud", g, 0f, ci);
		Woven.call(hooks, "ss05halley$allBack", g, 0f, ci);
		// Halley's countdown is withheld for the newer Proxima, and only what was withheld comes back.
		assertEquals(List.of(), g.ops);
		assertEquals(java.util.Set.of(7), ii11lil11i.HIDDEN);
		ScreenFx screen = new ScreenFx();
		screen.shake = 1;
		// noJitter zeroes the shake while a film plays, because shakeOff reports
		// FilmView.filmPlaying.
		Woven.call(dev.ss05.halley.compat.v1_6_1.mixin.Woven.POST_FX, "ss05halley$noJitter", null, screen, null, null, 0f, ci);
		assertEquals(0, screen.shake);
		CallbackInfo listener = new CallbackInfo("listener", true);
		Woven.call(Woven.LISTENER, "ss05halley$holdListener", null, listener);
		CallbackInfoReturnable<Float> quasar = new CallbackInfoReturnable<>("quasar", true, 0.7f);
		// While filmed, the handler turns the 0.7 return value into 0.
		Woven.call(Woven.QUASAR, "ss05halley$notFilmed", quasar);
		assertTrue(listener.isCancelled());
		assertEquals(0f, quasar.getReturnValue());
		// The film over: flags down, its one capture shattered, then cleared.
		finish();
		// With the session gone, no film has weight, so both flags drop, and its single end
		// capture stays frozen until it shatters.
		Woven.call(hooks, "ss05halley$filmHud", g, 0f, ci);
		assertFalse(FilmView.filmPlaying || FilmView.holdListener);
		assertEquals(1, FilmPanels.frozen());
		assertNotNull(FilmPanels.frame);
		// Fifteen ticks of world time pass the shatter point, so the next HUD call clears the
		// panels and the frame hook.
		tick(15);
		Woven.call(hooks, "ss05halley$filmHud", g, 0f, ci);
		assertNull(FilmPanels.frame);
		assertEquals(0, FilmPanels.frozen());
	}

	@Test
	void aLockedSkillGetsItsCardAndOtherSkillsTheDefault() {
		class_332 g = new class_332(mc, null);
		LockedSkill quartet = new LockedSkill("quartet", "Stellar Quartet", 0x7f5fff,
				List.of(new LockedSkill.Need("The Shooting Star", true), new LockedSkill.Need("Stellar Quartet", false)));
		// A locked skill's card reports a height of 120, while the plain skill gets the default of
		// 16.
		assertEquals(120, WhiteSpace.drawCard(g, mc.field_1772, 0, 200, quartet));
		// Each need's row: its dot lit green when installed, grey when not.
		assertTrue(g.ops.contains(new class_332.Op(null, 12, 50, 18, 56, 0xFF3FAE62, g.ops.get(0).pose())), g.ops.toString());
		assertTrue(g.ops.contains(new class_332.Op(null, 12, 62, 18, 68, 0xFF8A8F99, g.ops.get(0).pose())), g.ops.toString());
		assertEquals(16, WhiteSpace.drawCard(g, mc.field_1772, 0, 200, new Skill() {
			@Override public String id() { return "plain"; }
		}));
	}
}
