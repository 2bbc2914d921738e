package dev.ss05.halley;

/**
 * The values a cast was made with: power, damage and speed, as held to the skill's limits.
 */
public record CastTuning(float power, float damage, float speed) {
}
