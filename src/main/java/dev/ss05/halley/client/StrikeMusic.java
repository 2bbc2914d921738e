package dev.ss05.halley.client;

import dev.ss05.halley.HalleyAddon;
import dev.ss05.halley.client.luna.MoonFx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import net.fabricmc.fabric.api.client.sound.v1.FabricSoundInstance;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4228;
import net.minecraft.class_4234;
import net.minecraft.class_4237;

/**
 * A strike's score, started with the strike and pulled into step with the strike's beat clock.
 * {@link #play} plays it as music, on the Music volume; {@link #film} plays a film's sound
 * on the master volume, without stopping anything else.
 */
public final class StrikeMusic extends class_1101 implements FabricSoundInstance {
	/**
	 * Read for its speed, both when the track starts and on every tick while the pitch is nudged.
	 */
	private final MoonFx.Host host;

	/** Where the track starts, on the beat clock, so its climax lands a
	 * known number of seconds after this. */
	private final int from;
	/**
	 * The beat clock in ticks: the pitch nudge divides it by 20 to get seconds.
	 */
	private final DoubleSupplier clock;

	/** Every track we started, so a fresh strike can stop the ones still playing instead of
	 * layering them on top of its own. */
	private static final List<StrikeMusic> PLAYING = new ArrayList<>();

	/**
	 * Checked first on every tick; once it reports true the track stops, Music toggle or not.
	 */
	private final BooleanSupplier over;

	/** The strike's music (Music volume, follows the Music toggle) rather than a film's sound. */
	private final boolean music;

	/** The pitch the strike's speed set when the track started, held between 0.5 and 2. */
	private final float base;

	// Sync state. The track integrates its own played time from real frame time and its pitch;
	// the beat clock is only used as a slow nudge on the pitch, since it advances a whole tick
	// at a time and following it directly would shake the pitch.
	private long last;
	/**
	 * Seconds of the track heard so far, counted from the first tick the engine reports it
	 * playing.
	 */
	private double played;
	private boolean started;

	/** The user's own file for this song, or null to play the addon's own. */
	private final Path own;

	/** Our file names for each song, the ones {@link #README} promises and {@link #own} looks for. */
	private static final Map<String, String> OWN = Map.of(
			"luna_music", "luna.ogg",
			"luna_music_epic", "luna_epic.ogg",
			"proxima_music", "proxima.ogg");

	/** Files already found, so "playing your own X" is logged once per file, at the time it starts. */
	private static final Set<String> TOLD = new HashSet<>();

	private StrikeMusic(String name, MoonFx.Host host, int from, DoubleSupplier clock, BooleanSupplier over, boolean music) {
		super(class_3414.method_47908(HalleyAddon.id(name)),
				music ? class_3419.field_15253 : class_3419.field_15250, class_1113.method_43221());
		this.music = music;
		this.host = host;
		this.from = from;
		this.clock = clock;
		this.over = over;
		// A speed of 3 starts the track at pitch 2, and 0.2 starts it at 0.5.
		this.base = class_3532.method_15363(host.speed(), 0.5F, 2.0F);
		// Music a little under full volume so it sits behind the mix; a film's sound plays in full.
		this.field_5442 = music ? 0.85f : 1.0f;
		this.field_5441 = base;
		this.field_18936 = true;
		this.field_5440 = class_1113.class_1114.field_5478;
		this.field_5446 = false;
		// The user's own file takes the music when there is one; a film's sound always plays the addon's own.
		this.own = music ? own(name) : null;
	}

	/** The folder for the strikes' own music, in our config folder. */
	public static Path folder() {
		return FabricLoader.getInstance().getConfigDir().resolve("shooting_star_addition").resolve("music");
	}

	/** Make the folder and its readme if they are not there, so there is somewhere to drop the files. */
	public static void ensureFolder() {
		Path folder = folder();
		try {
			// An existing folder is left as it is, so a README the user deleted is not written
			// again.
			if (Files.isDirectory(folder)) return;
			Files.createDirectories(folder);
			Files.writeString(folder.resolve("README.txt"), README, StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException failed) {
			// Only logged; without the folder the addon's own music still plays.
			HalleyAddon.LOG.debug("Couldn't make the music folder {}: {}", folder, failed.toString());
		}
	}

	/** The user's own file for {@code name} if present, otherwise null and the addon's own plays. */
	private static Path own(String name) {
		String file = OWN.get(name);
		if (file == null) return null;
		Path path = folder().resolve(file);
		// Looked up on every construction, so a file dropped in mid-session is used by the next
		// strike.
		if (!Files.isRegularFile(path)) return null;
		// Found: say so once per file, so it is visible in the log which file is playing.
		if (TOLD.add(file)) HalleyAddon.LOG.info("Playing your own music for {}: {}", name, path);
		return path;
	}

	@Override
	public CompletableFuture<class_4234> getAudioStream(class_4237 loader, class_2960 id, boolean repeat) {
		// Without a file of the user's own, the track loads through the usual loader.
		if (own == null) return loader.method_19744(id, repeat);
		// The user's own track. Decoded off-thread so a large file does not stall play start, and
		// a file that fails to decode (not Ogg, cut off, or not an audio file at all behind the
		// renamed extension) falls back to ours instead of playing as nothing.
		Path path = own;
		CompletableFuture<class_4234> own = CompletableFuture.supplyAsync(() -> {
			// try-with-resources would close this stream as soon as the decoder is returned, while
			// the decoder still reads from it; so it is only closed here if opening the decoder fails.
			try {
				InputStream in = new BufferedInputStream(Files.newInputStream(path));
				try {
					return new class_4228(in);
				} catch (IOException | RuntimeException bad) {
					in.close();
					throw bad;
				}
			} catch (IOException failed) {
				// The decoder is returned still reading from this stream, so it is not closed
				// here; an IOException is wrapped so the future fails with it as the cause.
				throw new CompletionException(failed);
			}
		}, class_156.method_18349());
		return own.exceptionallyCompose(failed -> {
			HalleyAddon.LOG.warn("Couldn't play your music file {} (it must be Ogg Vorbis, .ogg), so the addon's own plays: {}",
					path, (failed instanceof CompletionException && failed.getCause() != null ? failed.getCause() : failed).toString());
			return loader.method_19744(id, repeat);
		});
	}

	private static final String README = """
			Your own music for The Shooting Star Addition: SA Series
			========================================================

			Put an Ogg Vorbis file (.ogg) here with one of these names and it plays in place of the addon's own music
			(no restart needed: it is looked for each time a strike's music starts). Delete it to get ours back.

			  luna.ogg        SA-02 Luna. Starts at the alarm; the moon hits 16.0 seconds into it.
			  luna_epic.ogg   SA-02 Luna in Epic mode (G on Luna's card). Starts at the alarm; the hit is at 20.0 seconds.
			  proxima.ogg     SA-04 Proxima. Starts as the gate opens; the flare hits 9.65 seconds into it.

			So put your track's drop at that second (trim the start, or add silence before it). The addon keeps it in step with
			the strike as it plays, and the remote's Speed slider speeds it up or slows it down with everything else.
			It plays on Minecraft's Music volume, while Music (M) is on in the Stellar Remote's menu (H).

			To turn any audio file into .ogg you can use Audacity (File > Export > Ogg Vorbis) or ffmpeg:
			  ffmpeg -i "my song.mp3" -c:a libvorbis -q:a 5 luna.ogg
			Only use music you have the right to use.
			""";

	/** Play the strike's music, starting on the beat clock at {@code from}; unless stacking is on,
	 * the tracks still playing are stopped first. */
	public static StrikeMusic play(String name, MoonFx.Host host, int from, DoubleSupplier clock, BooleanSupplier over) {
		class_310 client = class_310.method_1551();

		// Stop the vanilla music, forget tracks that have ended, and unless stacking is on,
		// stop the ones still playing.
		client.method_1538().method_4859();
		// Finished tracks are dropped here, so with stacking on the list does not keep every track
		// ever played.
		PLAYING.removeIf(playing -> !client.method_1483().method_4877(playing));
		if (!HalleyClientConfig.stackMusic()) {
			for (StrikeMusic playing : PLAYING) client.method_1483().method_4870(playing);
			PLAYING.clear();
		}

		// Listed before it plays, so the next strike can stop it even if it is still loading.
		StrikeMusic music = new StrikeMusic(name, host, from, clock, over, true);
		PLAYING.add(music);
		client.method_1483().method_4873(music);
		return music;
	}

	/** Play a film's sound at full volume on the master volume, starting on the beat clock at
	 * {@code from}; nothing else is stopped and the Music toggle does not apply. */
	public static StrikeMusic film(String name, MoonFx.Host host, int from, DoubleSupplier clock, BooleanSupplier over) {
		// Films are not listed in PLAYING, so a later play never stops them.
		StrikeMusic track = new StrikeMusic(name, host, from, clock, over, false);
		class_310.method_1551().method_1483().method_4873(track);
		return track;
	}


	@Override
	public void method_16896() {
		if (over.getAsBoolean()) {
			method_24876();
			return;
		}
		// Checked every tick, so turning Music off stops a track already playing.
		if (music && !HalleyClientConfig.lunaMusic()) {
			method_24876();
			return;
		}

		long now = System.nanoTime();
		// Loading time is not counted: the timeline starts only once the engine reports the track
		// playing, and the pitch is not nudged before then.
		if (!started) {
			// Start the track's timeline on the first tick the engine reports it is actually playing.
			if (class_310.method_1551().method_1483().method_4877(this)) {
				started = true;
				last = now;
				played = 0;
			}
			return;
		}

		// Our own pacing is just our pitch times real time.
		double dt = (now - last) / 1e9;
		last = now;
		// A gap of over a second counts as one tick; the pitch nudge then catches the track up.
		if (dt > 1.0) dt = 0.05;              // a stall should not be sped through wholesale
		// At pitch 1.2, one real second plays 1.2 seconds of the track.
		played += dt * field_5441;

		// While the strike's speed is still the one the track started with, nudge the pitch by
		// up to 5% so the played time follows the beat clock.
		double want = (clock.getAsDouble() - this.from) / 20.0;
		// Once the speed has moved off the start pitch, the pitch is no longer nudged and stays
		// where it was.
		if (Math.abs(this.base - host.speed()) < 0.01f) {
			double ahead = played - want;                          // seconds of the track we are ahead of the strike
			// Ahead by 0.05 s gives 0.03, so pitch is base * 0.97; from about 0.083 s ahead or
			// behind it holds at the 5% bound.
			field_5441 = base * (float) (1.0 - class_3532.method_15350(ahead * 0.6, -0.05, 0.05));
		}
	}
}
