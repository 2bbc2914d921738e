package dev.ss05.halley.client;

/**
 * Set while a strike's film is on screen: {@link #filmPlaying} for the film itself, and
 * {@link #holdListener} to keep the sound listener where the player is.
 */
public final class FilmView {
	public static volatile boolean filmPlaying;
	public static volatile boolean holdListener;

	private FilmView() {
	}
}
