// Stand-in for the host mod's client FX manager: receives strikes, runs their sessions, shake, HUD and screen passes.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.rimulib.client.render.PostFxRenderer;
import cyou.rimuru.rimulib.client.render.ScreenFx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public final class ii11lil11i {
	/** Builds a session for what the server sent; null when it is not one this factory knows. */
	public static Function<Object, lli1ll11l> factory = sent -> null;
	public static final List<lli1ll11l> SESSIONS = new ArrayList<>();
	/** HUD kinds withheld from the HUD pass. */
	public static final Set<Integer> HIDDEN = new HashSet<>();
	public static final PostFxRenderer POST = new PostFxRenderer();
	public static float shake;

	private ii11lil11i() {
	}

	/** The host's packet to the clients, delivered to this client. */
	public static void send(Object sent) {
		lli1ll11l session = factory.apply(sent);
		if (session != null) SESSIONS.add(session);
	}

	public static void tick(class_310 minecraft) {
		for (lli1ll11l s : new ArrayList<>(SESSIONS)) {
			s.liiillli1l(minecraft, minecraft.field_1687, (int) s.time);
			s.time += s.liiiIll;
			if (s.time >= s.liiillli1l()) {
				SESSIONS.remove(s);
				s.liiillli1l_2();
			}
		}
		shake *= 0.8f;
	}

	/** One frame's screen pass: each session's effects, then the post pass. */
	public static ScreenFx frame(float partial) {
		ScreenFx screen = new ScreenFx();
		ili111il1ii frame = new ili111il1ii(partial);
		for (lli1ll11l s : SESSIONS) s.liiillli1l(frame, screen);
		POST.render(List.of(), screen, null, null, partial);
		return screen;
	}

	/** The HUD pass: each session whose kind is not withheld draws its HUD. */
	public static void i1Ii11l(class_332 graphics, float tickDelta) {
		ili111il1ii frame = new ili111il1ii(tickDelta);
		for (lli1ll11l s : SESSIONS) if (!HIDDEN.contains(s.kind)) s.liiillli1l(graphics, frame);
	}

	/** Camera shake: moves the view by the pending shake. */
	public static void liiillli1l(class_4587 pose, float tickDelta) {
		pose.method_46416(shake * (float) Math.sin(tickDelta * 31.0), shake * (float) Math.cos(tickDelta * 17.0), 0.0F);
	}

	/** Adds shake from a source, fading out to nothing at {@code range}. */
	public static void liiillli1l(class_243 source, float amount, double range) {
		class_310 mc = class_310.method_1551();
		double d = mc.field_1724 == null ? 0.0 : mc.field_1724.method_19538().method_1022(source);
		shake = Math.max(shake, amount * (float) Math.max(0.0, 1.0 - d / range));
	}

	/** Where a world point lands on the screen, as u and v from 0 to 1. */
	public static float[] liiillli1l(class_243 world) {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null) return new float[]{0.5f, 0.5f};
		class_243 d = world.method_1020(mc.field_1724.method_33571());
		double yaw = Math.toRadians(mc.field_1724.method_36454());
		double x = d.field_1352 * Math.cos(yaw) + d.field_1350 * Math.sin(yaw);
		double z = -d.field_1352 * Math.sin(yaw) + d.field_1350 * Math.cos(yaw);
		double depth = Math.max(0.1, z);
		return new float[]{(float) (0.5 - x / depth * 0.7), (float) (0.5 - d.field_1351 / depth * 0.7)};
	}
}
