package dev.ss05.halley.client.proxima;

import dev.ss05.halley.ProximaParams;
import dev.ss05.halley.ProximaPlan;
import dev.ss05.halley.client.StrikeMusic;
import dev.ss05.halley.client.film.MoonStoryboard;
import dev.ss05.halley.client.film.ProximaStoryboard;
import dev.ss05.halley.client.luna.MoonFx;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * SA-04 Proxima on the client, on plan time: the remote's press, the film of the launch, the music
 * from the gate, and the flare's storm: screen effects building to the impact, and compasses
 * spinning from the flash until the shock wave has passed.
 */
public final class ProximaFx implements MoonStoryboard.Stage {
	private static final List<ProximaFx> ACTIVE = new ArrayList<>();

	public final ProximaPlan plan;
	public final List<MoonStoryboard.Take> takes;
	private final MoonFx.Host host;
	private final UUID casterId;
	/** The last plan tick seen. */
	private int now;
	private boolean pressed, gate, hit, over;

	public ProximaFx(MoonFx.Host host, UUID casterId, int[] data, long seed, class_243[] targets) {
		this.host = host;
		this.casterId = casterId;
		this.plan = new ProximaPlan(targets[0], seed, ProximaParams.decode(data));
		this.takes = ProximaStoryboard.takes(plan);
		// A natural flare has no caster pressing a remote.
		this.pressed = plan.params.natural();
		this.now = plan.params.startTick();
		ACTIVE.add(this);
	}

	/** The Proxima effects running now. */
	public static List<ProximaFx> active() {
		return ACTIVE;
	}

	/** A compass's angle while a storm runs (a fraction of a turn, spinning), else -1. */
	public static float compassSpin(int seed) {
		for (ProximaFx fx : ACTIVE) {
			if (fx.now < ProximaPlan.FLASH || fx.now > ProximaPlan.IMPACT + ProximaPlan.WAVE_TICKS) continue;
			// Each compass spins at its own rate, from its own start.
			return (float) (fx.now * (0.05 + (seed & 7) * 0.01) + (seed & 255) / 256.0) % 1.0F;
		}
		return -1.0F;
	}

	public void tick(class_310 client, class_638 level, int t) {
		now = t;
		if (!pressed && t >= ProximaPlan.PRESS) {
			pressed = true;
			class_3414 click = host.remoteSound(true);
			if (click != null && client.field_1724 != null && casterId.equals(client.field_1724.method_5667()))
				client.method_1483().method_4873(class_1109.method_4758(click, 1.0F));
		}
		if (!gate && t >= ProximaPlan.GATE) {
			gate = true;
			StrikeMusic.play("proxima_music", host, ProximaPlan.GATE, () -> host.clock(0.0F), () -> over);
		}
		if (!hit && t >= ProximaPlan.IMPACT) {
			hit = true;
			host.shake(plan.target, 4.0F, plan.waveReach() * 2.0);
		}
	}

	public void removed() {
		over = true;
		ACTIVE.remove(this);
	}

	/** The storm's screen: the flash, the front's glare and blur closing in, peaking at the impact. */
	public void screen(MoonFx.Screen s, float partial) {
		float t = host.clock(partial);
		if (t < ProximaPlan.FLASH) return;
		float flash = t - ProximaPlan.FLASH;
		if (flash < 20.0F) s.flash(0xfff0c8, 0.6F * (1.0F - flash / 20.0F));
		// Up from the flash to the impact, then down over the wave.
		float k = t < ProximaPlan.IMPACT ? smooth((t - ProximaPlan.FLASH) / (ProximaPlan.IMPACT - ProximaPlan.FLASH))
				: 1.0F - smooth((t - ProximaPlan.IMPACT) / ProximaPlan.WAVE_TICKS);
		s.vignette(0xff6a20, 0.4F * k);
		s.bloom(k, 0.5F + 0.5F * k);
		s.zoomBlur(0.35F * k * k);
		s.aberration(0.4F * k * k);
		s.shake(1.5F * k * k * k);
		// The world burnt pale after the hit, bleeding colour back as the wave passes.
		if (t >= ProximaPlan.IMPACT) s.desaturate(0.7F * k);
		float hit = t - ProximaPlan.IMPACT;
		if (hit >= 0.0F && hit < 24.0F) s.flash(0xffffff, 1.0F - hit / 24.0F);
	}

	/** The caster's feet, or the target when the caster is not in this world. */
	@Override
	public class_243 feet(float p) {
		return MoonStoryboard.feet(casterId, plan.target);
	}

	/** Toward the target from the caster, on the ground. */
	@Override
	public class_243 forward() {
		class_243 feet = feet(0.0F);
		class_243 d = new class_243(plan.target.field_1352 - feet.field_1352, 0.0, plan.target.field_1350 - feet.field_1350);
		return d.method_1033() < 1.0E-3 ? new class_243(0.0, 0.0, 1.0) : d.method_1029();
	}

	@Override
	public float time(float p) {
		return host.clock(p);
	}

	private static float smooth(float x) {
		float k = class_3532.method_15363(x, 0.0F, 1.0F);
		return k * k * (3.0F - 2.0F * k);
	}
}
