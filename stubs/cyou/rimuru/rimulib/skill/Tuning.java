// Stand-in for Rimulib's Tuning: the values a cast was made with.
package cyou.rimuru.rimulib.skill;

public record Tuning(float power, float damage, float speed, float width, boolean alternate) {
}
