package dev.ss05.halley.client.render;

import dev.ss05.halley.ProximaPlan;
import dev.ss05.halley.client.ConvergenceView;
import dev.ss05.halley.client.luna.MoonFx;
import dev.ss05.halley.client.proxima.ProximaFx;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/**
 * The extra sky pass: the running convergence views, Luna's falling moons and the fronts of
 * Proxima's mass ejections, drawn in one glow batch right after the vanilla sky.
 */
public final class SkyPass {
	private static final int MOONLIGHT = 0xf2f0e6, FRONT = 0xff6a20;

	private SkyPass() {
	}

	public static void draw(Matrix4f frustum, float partial, class_4184 camera) {
		class_638 world = class_310.method_1551().field_1687;
		if (world == null) return;
		// The views are timed on the world clock, partial tick included.
		double t = world.method_8510() + partial;
		GlowBatch batch = new GlowBatch(camera.method_19326());
		for (ConvergenceView view : ConvergenceView.active((long) t)) view.render(batch, t);
		for (MoonFx moon : MoonFx.active()) {
			batch.billboard(moon.moon(partial), moon.radius(partial), 0, 0, MOONLIGHT, 1.0F, 0.0D);
			batch.billboard(moon.moon(partial), moon.radius(partial) * 1.6D, 0, 1, MOONLIGHT, 0.35F, 0.0D);
		}
		// The front closes in until it touches the target at the impact.
		for (ProximaFx fx : ProximaFx.active()) {
			float at = fx.time(partial);
			if (fx.plan.params.cme() && at >= ProximaPlan.FRONT && at <= ProximaPlan.IMPACT)
				batch.billboard(fx.plan.frontCentre(at), ProximaPlan.FRONT_RADIUS, 0, 0, FRONT, 0.5F, 0.0D);
		}
		batch.draw(frustum);
	}
}
