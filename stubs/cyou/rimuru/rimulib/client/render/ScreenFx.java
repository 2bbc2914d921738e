// Stand-in for Rimulib's ScreenFx: one frame's screen effects, gathered before the post pass.
package cyou.rimuru.rimulib.client.render;

public final class ScreenFx {
	public float shake, aberration, zoomBlur, bloom, bloomRadius, desaturate;
	public float flash, vignette, impact, stopped;
	public int flashRgb, vignetteRgb;

	public void addFlash(int rgb, float k) {
		if (k > flash) flashRgb = rgb;
		flash = Math.min(1f, flash + k);
	}

	public void addVignette(int rgb, float k) {
		if (k > vignette) vignetteRgb = rgb;
		vignette = Math.min(1f, vignette + k);
	}

	public void addImpact(float strength, int mode, float u, float v) {
		impact = Math.max(impact, strength);
	}
}
