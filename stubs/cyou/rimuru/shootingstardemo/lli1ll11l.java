// Stand-in for the host mod's effect session: one strike's effect on the client, run by the FX manager.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.rimulib.client.render.ScreenFx;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;

public abstract class lli1ll11l {
	/** What the server sent for the session: its HUD kind, origin, encoded data and clock speed. */
	public record Payload(int kind, class_243 origin, int[] data, float speed) {
	}

	public final int kind;
	protected final class_243 liiillli1l;
	protected final int[] i1Ii11l;
	protected final float liiiIll;
	/** Session time in ticks, advanced by speed each tick. */
	float time;

	protected lli1ll11l(Payload payload) {
		this.kind = payload.kind();
		this.liiillli1l = payload.origin();
		this.i1Ii11l = payload.data();
		this.liiiIll = payload.speed();
	}

	/** The session clock in ticks at this frame. */
	public float i1Ii11l(float partial) {
		return time + partial * liiiIll;
	}

	public abstract void liiillli1l(class_310 minecraft, class_638 level, int t);

	/** The session's length in ticks. */
	public abstract int liiillli1l();

	public void liiillli1l_2() {
	}

	/** How far away the session is still worth running. */
	public double liiillli1l_3() {
		return 512.0;
	}

	public void liiillli1l(ili111il1ii frame, ScreenFx screen) {
	}

	public void liiillli1l(class_332 graphics, ili111il1ii frame) {
	}

	/** Freezes the world on screen: {@code k} of the way, at {@code fps} frames a second. */
	protected static void liiillli1l(ScreenFx screen, float k, float fps) {
		screen.stopped = Math.max(screen.stopped, k);
	}
}
