package dev.ss05.halley.compat.mixin;

import java.lang.reflect.Method;

/** The client mixins as woven code meets them: an instance each, and their private handlers called by name. */
public final class Woven {
	public static final Object MOON = new LevelRendererMoonMixin() {}, LISTENER = new SoundListenerMixin() {},
			QUASAR = new QuasarFxMixin() {}, COMPASS = new CompassSpinMixin() {};

	/** Calls handler {@code name} of a mixin instance, or of a mixin class for a static one. */
	public static void call(Object mixin, String name, Object... args) throws ReflectiveOperationException {
		Class<?> type = mixin instanceof Class<?> c ? c : mixin.getClass().getSuperclass();
		for (Method m : type.getDeclaredMethods()) if (m.getName().equals(name)) {
			m.setAccessible(true);
			m.invoke(mixin instanceof Class ? null : mixin, args);
			return;
		}
		throw new NoSuchMethodException(name);
	}
}
