package dev.ss05.halley.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ss05.halley.HalleyAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Glowing quads gathered over a frame and drawn in one additive pass. Each quad takes a sprite of
 * the glow atlas: {@code shape} picks the column, {@code variant} the row.
 */
public final class GlowBatch {
	private record Quad(class_243 a, class_243 b, class_243 c, class_243 d, int shape, int variant, int rgb, float strength) {
	}

	private static final class_243 UP = new class_243(0.0D, 1.0D, 0.0D);

	private final List<Quad> quads = new ArrayList<>();
	private final class_243 camera;

	/** Quads are kept relative to {@code camera}, so they draw with the view's own matrix. */
	public GlowBatch(class_243 camera) {
		this.camera = camera;
	}

	public int size() {
		return quads.size();
	}

	/** A quad lying flat, {@code halfWidth} along {@code axis} and {@code halfLength} across it. */
	public void flat(class_243 centre, class_243 axis, double halfWidth, double halfLength, int shape, int variant, int rgb, float strength) {
		class_243 w = axis.method_1029().method_1021(halfWidth);
		class_243 l = new class_243(-axis.field_1350, 0.0D, axis.field_1352).method_1029().method_1021(halfLength);
		add(centre, w, l, shape, variant, rgb, strength);
	}

	/** A square of half size {@code size} facing the camera, turned by {@code angle} radians. */
	public void billboard(class_243 pos, double size, int shape, int variant, int rgb, float strength, double angle) {
		class_243 view = pos.method_1020(camera).method_1029();
		class_243 right = view.method_1036(UP).method_1029();
		if (right.method_1033() < 1.0E-6D) right = new class_243(1.0D, 0.0D, 0.0D);
		class_243 up = right.method_1036(view);
		class_243 r = right.method_1021(Math.cos(angle)).method_1019(up.method_1021(Math.sin(angle)));
		class_243 u = up.method_1021(Math.cos(angle)).method_1019(right.method_1021(-Math.sin(angle)));
		add(pos, r.method_1021(size), u.method_1021(size), shape, variant, rgb, strength);
	}

	/** An upright beam of {@code height} from {@code base}, turned about its axis to face the camera. */
	public void column(class_243 base, double height, double radius, int shape, int variant, int rgb, float strength) {
		class_243 to = base.method_1020(camera);
		class_243 side = new class_243(-to.field_1350, 0.0D, to.field_1352);
		side = side.method_1033() < 1.0E-6D ? new class_243(radius, 0.0D, 0.0D) : side.method_1029().method_1021(radius);
		add(base.method_1031(0.0D, height * 0.5D, 0.0D), side, UP.method_1021(height * 0.5D), shape, variant, rgb, strength);
	}

	private void add(class_243 c, class_243 x, class_243 y, int shape, int variant, int rgb, float strength) {
		// Quads too faint to see are dropped here rather than drawn.
		if (strength <= 0.003F) return;
		class_243 o = c.method_1020(camera);
		quads.add(new Quad(o.method_1020(x).method_1020(y), o.method_1020(x).method_1019(y), o.method_1019(x).method_1019(y),
				o.method_1019(x).method_1020(y), shape, variant, rgb, Math.min(1.0F, strength)));
	}

	/** Draws every gathered quad in one pass with the view matrix {@code view}, then forgets them. */
	public void draw(Matrix4f view) {
		if (quads.isEmpty()) return;
		RenderSystem.setShader(class_757::method_34543);
		RenderSystem.setShaderTexture(0, HalleyAddon.id("textures/misc/glow.png"));
		RenderSystem.enableBlend();
		// GL_SRC_ALPHA, GL_ONE: additive, so overlapping glows brighten.
		RenderSystem.blendFunc(770, 1);
		RenderSystem.depthMask(false);
		class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
		for (Quad q : quads) {
			float u0 = q.shape() / 16.0F, u1 = u0 + 1.0F / 16.0F, v0 = q.variant() / 2.0F, v1 = v0 + 0.5F;
			float r = (q.rgb() >> 16 & 255) / 255.0F, g = (q.rgb() >> 8 & 255) / 255.0F, bl = (q.rgb() & 255) / 255.0F;
			vertex(b, view, q.a(), u0, v1, r, g, bl, q.strength());
			vertex(b, view, q.b(), u0, v0, r, g, bl, q.strength());
			vertex(b, view, q.c(), u1, v0, r, g, bl, q.strength());
			vertex(b, view, q.d(), u1, v1, r, g, bl, q.strength());
		}
		class_9801 mesh = b.method_60794();
		if (mesh != null) class_286.method_43433(mesh);
		RenderSystem.depthMask(true);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
		quads.clear();
	}

	private static void vertex(class_287 b, Matrix4f view, class_243 p, float u, float v, float r, float g, float bl, float a) {
		b.method_22918(view, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350).method_22913(u, v).method_22915(r, g, bl, a);
	}
}
