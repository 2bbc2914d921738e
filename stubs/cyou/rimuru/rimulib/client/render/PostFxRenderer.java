// Stand-in for Rimulib's PostFxRenderer: the post pass; keeps the last frame's effects it drew.
package cyou.rimuru.rimulib.client.render;

import java.util.List;

import org.joml.Matrix4f;

public final class PostFxRenderer {
	public ScreenFx last;

	public void render(List<?> passes, ScreenFx screen, Matrix4f proj, Matrix4f view, float bar) {
		last = screen;
	}
}
