package dev.ss05.halley.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1041;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_6367;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_8251;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/**
 * Frozen captures of the screen, drawn as a grid of tilted panels that can be shattered away.
 *
 * <p>Each capture is a half-resolution copy of the main framebuffer taken at the moment of
 * {@link #freeze}. The panels slide from full screen into their grid slot and, once a
 * shatter time is given, fly apart and fade out.</p>
 */
public final class FilmPanels {
	private static final float SLIDE = 7.0F;
	public static final float SHATTER = 14.0F;
	private static final int BORDER = 0xffffffff;

	private record Panel(class_6367 frame, int color, float frozenAt) {
	}

	private static final List<Panel> PANELS = new ArrayList<>();

	/** Number of grid slots; zero after {@link #clear}. */
	private static int slots;

	/** While set, drawn over the finished frame by {@link #endOfFrame}. */
	public static volatile Consumer<class_332> frame;

	private FilmPanels() {
	}

	/** Draws the {@link #frame} hook over the finished frame in a fresh orthographic GUI pass. */
	public static void endOfFrame() {
		// frame is read once, so another thread clearing it cannot null it between the check and
		// the call.
		Consumer<class_332> hook = frame;
		class_310 minecraft = class_310.method_1551();
		if (hook == null || minecraft.field_1687 == null) {
			return;
		}
		minecraft.method_1522().method_1235(true);
		RenderSystem.depthMask(false);
		RenderSystem.depthMask(true);
		RenderSystem.colorMask(true, true, true, true);
		RenderSystem.disableScissor();
		RenderSystem.enableCull();
		RenderSystem.disableCull();
		// GL_FUNC_ADD
		RenderSystem.blendEquation(32774);
		RenderSystem.defaultBlendFunc();
		RenderSystem.clearDepth(1.0D);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		class_5944 shader = RenderSystem.getShader();
		if (shader != null) {
			shader.method_34585();
		}
		class_286.method_43436();
		class_291.method_1354();
		// GL_DEPTH_BUFFER_BIT
		RenderSystem.clear(256, class_310.field_1703);

		class_1041 window = minecraft.method_22683();
		RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0.0F,
						(float) (window.method_4489() / window.method_4495()),
						(float) (window.method_4506() / window.method_4495()),
						0.0F, 1000.0F, 21000.0F),
				class_8251.field_43361);
		Matrix4fStack view = RenderSystem.getModelViewStack();
		view.pushMatrix();
		// Puts z=0 midway through the 1000..21000 depth range, leaving room on both sides for
		// layered GUI drawing.
		view.translation(0.0F, 0.0F, -11000.0F);
		RenderSystem.applyModelViewMatrix();
		try {
			class_332 g = new class_332(minecraft, minecraft.method_22940().method_23000());
			hook.accept(g);
			g.method_51452();
		} finally {
			// Restores the model-view stack even if the hook throws.
			view.popMatrix();
			RenderSystem.applyModelViewMatrix();
		}
	}

	/** Disposes of anything still held and reserves a grid of {@code count} slots. */
	public static void begin(int count) {
		clear();
		// At least one slot, so the grid in draw never divides by zero columns.
		slots = Math.max(1, count);
	}

	public static int frozen() {
		return PANELS.size();
	}

	/**
	 * Copies the current main framebuffer into a new panel; ignored once every slot is
	 * filled. Render thread only.
	 */
	public static void freeze(class_332 g, int color, float now) {
		// Captures past the reserved slot count are dropped without allocating a framebuffer.
		if (PANELS.size() >= slots) {
			return;
		}
		// Flush pending GUI drawing so it is part of the copied image.
		g.method_51452();
		class_276 main = class_310.method_1551().method_1522();
		// half resolution is plenty for a thumbnail
		class_6367 frame = new class_6367(Math.max(1, main.field_1482 / 2), Math.max(1, main.field_1481 / 2),
				false, class_310.field_1703);
		// GL_LINEAR
		frame.method_58226(9729);
		// GL_READ_FRAMEBUFFER / GL_DRAW_FRAMEBUFFER
		GlStateManager._glBindFramebuffer(36008, main.field_1476);
		GlStateManager._glBindFramebuffer(36009, frame.field_1476);
		// GL_COLOR_BUFFER_BIT, GL_LINEAR
		GlStateManager._glBlitFrameBuffer(0, 0, main.field_1482, main.field_1481,
				0, 0, frame.field_1482, frame.field_1481, 16384, 9729);
		// The copy inherits main's alpha; force it opaque.
		RenderSystem.colorMask(false, false, false, true);
		frame.method_1236(0.0F, 0.0F, 0.0F, 1.0F);
		frame.method_1230(class_310.field_1703);
		RenderSystem.colorMask(true, true, true, true);
		// Main is bound again so drawing after the capture does not land in the copy.
		main.method_1235(true);
		PANELS.add(new Panel(frame, color, now));
	}

	/**
	 * Slides each held frame toward its grid slot and, once {@code shatterAt} (NaN for
	 * never) has passed, pulls the panels apart. No-op while nothing is held.
	 */
	public static void draw(class_332 g, int w, int h, float now, float shatterAt) {
		if (PANELS.isEmpty()) {
			return;
		}
		int cols = class_3532.method_15384(Math.sqrt(slots));
		int rows = class_3532.method_15386((float) slots / cols);
		float gap = h * 0.012F;
		float cellW = (w - gap * (cols + 1)) / cols;
		float cellH = (h - gap * (rows + 1)) / rows;
		// NaN means no shatter, so broken stays 0.
		float broken = Float.isNaN(shatterAt) ? 0.0F
				: class_3532.method_15363((now - shatterAt) / SHATTER, 0.0F, 1.0F);
		// Panels still hold their framebuffers here; only clear releases them.
		if (broken >= 1.0F) {
			// fully shattered: nothing left to draw
			return;
		}
		g.method_51452();

		// Panels fill slots row by row, in freeze order.
		for (int i = 0; i < PANELS.size(); i++) {
			Panel panel = PANELS.get(i);
			int col = i % cols;
			int row = i / cols;
			float cx = gap + col * (cellW + gap) + cellW * 0.5F;
			float cy = gap + row * (cellH + gap) + cellH * 0.5F;
			// a few degrees of tilt, varied per panel
			float tilt = (i * 37 % 7 - 3) * 0.6F;
			// Each panel starts full screen at its own freeze time and settles into its cell after
			// SLIDE.
			float slide = smooth((now - panel.frozenAt()) / SLIDE);
			float x = class_3532.method_16439(slide, w * 0.5F, cx);
			float y = class_3532.method_16439(slide, h * 0.5F, cy);
			float pw = class_3532.method_16439(slide, w, cellW);
			float ph = class_3532.method_16439(slide, h, cellH);
			float angle = class_3532.method_16439(slide, 0.0F, tilt);

			if (broken > 0.0F) {
				// fly outward and fall
				float dx = cx - w * 0.5F;
				float dy = cy - h * 0.5F;
				// At least 1, so a panel centred on the screen does not divide by zero; it only
				// falls.
				float len = Math.max(1.0F, (float) Math.hypot(dx, dy));
				// Quadratic in broken, so panels accelerate away. The added 0.3h drop makes them
				// fall as well.
				float fling = broken * broken * w * 0.9F;
				x += dx / len * fling;
				y += dy / len * fling + broken * broken * h * 0.3F;
				angle += broken * (i % 2 == 0 ? 40.0F : -40.0F);
			}

			float alpha = 1.0F - broken;
			class_4587 pose = g.method_51448();
			pose.method_22903();
			pose.method_46416(x, y, 0.0F);
			pose.method_22907(class_7833.field_40718.rotationDegrees(angle));

			// Border is at least 2 pixels even on small screens.
			float border = Math.max(2.0F, h * 0.006F);
			fill(g, -pw * 0.5F - border, -ph * 0.5F - border, pw * 0.5F + border, ph * 0.5F + border,
					fade(BORDER, alpha));
			// coloured strip under the frame
			fill(g, -pw * 0.5F - border, ph * 0.5F, pw * 0.5F + border, ph * 0.5F + border * 2.5F,
					fade(0xff000000 | panel.color(), alpha));
			image(g, panel.frame(), -pw * 0.5F, -ph * 0.5F, pw * 0.5F, ph * 0.5F, alpha);
			pose.method_22909();
		}
	}

	/** Releases the held framebuffers. */
	public static void clear() {
		// Framebuffers are released here, so this, and begin which calls it, must run on the
		// render thread.
		RenderSystem.assertOnRenderThread();
		for (Panel panel : PANELS) {
			panel.frame().method_1238();
		}
		PANELS.clear();
		slots = 0;
	}

	/** Draws the framebuffer's colour texture as a quad, with V flipped since framebuffers are stored bottom-up. */
	private static void image(class_332 g, class_6367 frame, float x0, float y0, float x1, float y1, float alpha) {
		RenderSystem.setShader(class_757::method_34543);
		RenderSystem.setShaderTexture(0, frame.method_30277());
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		Matrix4f m = g.method_51448().method_23760().method_23761();
		class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
		b.method_22918(m, x0, y0, 0.0F).method_22913(0.0F, 1.0F).method_22915(1.0F, 1.0F, 1.0F, alpha);
		b.method_22918(m, x0, y1, 0.0F).method_22913(0.0F, 0.0F).method_22915(1.0F, 1.0F, 1.0F, alpha);
		b.method_22918(m, x1, y1, 0.0F).method_22913(1.0F, 0.0F).method_22915(1.0F, 1.0F, 1.0F, alpha);
		b.method_22918(m, x1, y0, 0.0F).method_22913(1.0F, 1.0F).method_22915(1.0F, 1.0F, 1.0F, alpha);
		class_9801 mesh = b.method_60794();
		if (mesh != null) {
			class_286.method_43433(mesh);
		}
	}

	private static void fill(class_332 g, float x0, float y0, float x1, float y1, int argb) {
		class_4587 pose = g.method_51448();
		pose.method_22903();
		pose.method_46416(x0, y0, 0.0F);
		// A 64x64 int fill is scaled to the float rectangle, allowing fractional sizes under the
		// pose's rotation.
		pose.method_22905((x1 - x0) / 64.0F, (y1 - y0) / 64.0F, 1.0F);
		g.method_25294(0, 0, 64, 64, argb);
		pose.method_22909();
		// flush so the fill is drawn before the panel image on top of it
		g.method_51452();
	}

	private static int fade(int argb, float alpha) {
		// Only the alpha byte is scaled; >>> keeps the top byte unsigned. 0xff at alpha 0.5 gives
		// 127.
		return class_3532.method_15340((int) ((argb >>> 24) * alpha), 0, 255) << 24 | (argb & 0x00ffffff);
	}

	private static float smooth(float x) {
		float k = class_3532.method_15363(x, 0.0F, 1.0F);
		return k * k * (3.0F - 2.0F * k);
	}
}
