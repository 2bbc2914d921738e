package dev.ss05.halley;

/**
 * A Luna cast: its power and whether it is in Epic mode, which plays luna_music_epic.
 */
public record MoonParams(float power, boolean epic) {
	/** The alarm sounds and the music starts. */
	public static final int ALARM = 40;

	/** The moon hits 16 seconds after the alarm, 20 in Epic mode. */
	public int impact() {
		return ALARM + (epic ? 400 : 320);
	}

	public int duration() {
		return impact() + 100;
	}

	public int[] encode() {
		return new int[]{Math.round(power * 100.0F), epic ? 1 : 0};
	}

	public static MoonParams decode(int[] data) {
		return data == null || data.length < 2 ? new MoonParams(1.0F, false) : new MoonParams(data[0] / 100.0F, data[1] != 0);
	}
}
