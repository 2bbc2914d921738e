// Stand-in for Rimulib's Subject: what one film is about, its key in the CutsceneDirector.
package cyou.rimuru.rimulib.client.cinematic;

public final class Subject {
	public final String name;

	public Subject(String name) {
		this.name = name;
	}
}
