package dev.ss05.halley.compat.v1_6_1.mixin;

/** The link's client mixins as woven code meets them. */
public final class Woven {
	public static final Class<?> FX_MANAGER = FxManagerMixin.class, SKILL_KEYS = SkillKeysMixin.class;
	public static final Object POST_FX = new PostFxRendererMixin() {};
}
