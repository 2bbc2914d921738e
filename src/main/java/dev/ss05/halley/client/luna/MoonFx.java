package dev.ss05.halley.client.luna;

import dev.ss05.halley.MoonParams;
import dev.ss05.halley.client.StrikeMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * SA-02 Luna on the client: the alarm and its music, a moon that falls out of the sky behind the
 * caster onto the target (SkyPass draws it from {@link #moon} and {@link #radius}), and the flash
 * and shake when it hits.
 */
public final class MoonFx {
	/** How a strike's effect reaches the game: its film, its clock, shake and the remote's sounds. */
	public interface Host {
		float filmWeight();

		float filmTime(float partial);

		/** The strike's clock in ticks. */
		float clock(float partial);

		float speed();

		void shake(class_243 source, float amount, double range);

		@Nullable class_3414 remoteSound(boolean press);
	}

	/** The screen effects a strike asks for in one frame. */
	public interface Screen {
		void shake(float k);

		void aberration(float k);

		void zoomBlur(float k);

		void bloom(float k, float radius);

		void desaturate(float k);

		void flash(int rgb, float k);

		void vignette(int rgb, float k);
	}

	/** How far out the moon is when it is first seen, past its own radius. */
	private static final double FAR = 2400.0;
	private static final List<MoonFx> ACTIVE = new ArrayList<>();

	private final Host host;
	private final MoonParams params;
	private final class_243 target;
	/** From the target up to where the moon comes from: over the caster's head, 40 degrees up. */
	private final class_243 from;
	private boolean alarmed, hit, over;

	public MoonFx(Host host, UUID casterId, class_243 origin, int[] data, long seed, class_243[] targets) {
		this.host = host;
		this.params = MoonParams.decode(data);
		this.target = targets[0];
		class_243 back = new class_243(origin.field_1352 - target.field_1352, 0.0, origin.field_1350 - target.field_1350);
		// Cast on the spot: the seed picks the side it comes from.
		if (back.method_1033() < 1.0E-3) back = new class_243(Math.cos(seed), 0.0, Math.sin(seed));
		double up = Math.toRadians(40.0);
		this.from = back.method_1029().method_1021(Math.cos(up)).method_1031(0.0, Math.sin(up), 0.0);
		ACTIVE.add(this);
	}

	/** The Luna effects running now. */
	public static List<MoonFx> active() {
		return ACTIVE;
	}

	public void tick(class_310 client, class_638 level, int t) {
		if (!alarmed && t >= MoonParams.ALARM) {
			alarmed = true;
			StrikeMusic.play(params.epic() ? "luna_music_epic" : "luna_music", host, MoonParams.ALARM,
					() -> host.clock(0.0F), () -> over);
		}
		if (!hit && t >= params.impact()) {
			hit = true;
			host.shake(target, 3.0F * (float) Math.sqrt(params.power()), 900.0 * Math.sqrt(params.power()));
		}
	}

	public void removed() {
		over = true;
		ACTIVE.remove(this);
	}

	public void screen(Screen s, float partial) {
		float t = host.clock(partial);
		float after = t - params.impact();
		if (after < 0.0F) {
			// The alarm's red pulse, and the glare building over the last five seconds.
			float alarm = smooth((t - MoonParams.ALARM) / 20.0F);
			s.vignette(0xff2a1a, alarm * (0.18F + 0.12F * (float) Math.sin(t * 0.3F)));
			float near = smooth((t - params.impact() + 100.0F) / 100.0F);
			s.bloom(0.8F * near, 0.4F + 0.6F * near);
			s.aberration(0.3F * near);
			s.zoomBlur(0.25F * near * near);
			return;
		}
		s.flash(0xffffff, 1.0F - smooth(after / 20.0F));
		s.shake(1.5F * (1.0F - smooth(after / 40.0F)));
		s.desaturate(0.6F * (1.0F - smooth(after / 60.0F)));
	}

	/** The moon's centre: far out in the sky at the start, resting on the target at the impact. */
	public class_243 moon(float partial) {
		float k = class_3532.method_15363(host.clock(partial) / params.impact(), 0.0F, 1.0F);
		return target.method_1019(from.method_1021(radius(partial) + FAR * (1.0F - k) * (1.0F - k)));
	}

	/** The moon's radius; it breaks up over a second after the hit. */
	public double radius(float partial) {
		float after = host.clock(partial) - params.impact();
		return 48.0 * Math.sqrt(params.power()) * (1.0F - smooth(after / 20.0F));
	}

	private static float smooth(float x) {
		float k = class_3532.method_15363(x, 0.0F, 1.0F);
		return k * k * (3.0F - 2.0F * k);
	}
}
