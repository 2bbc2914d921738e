package dev.ss05.halley.client.render;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Whether a shader pack is in use, asked of Iris's API when Iris is installed.
 */
public final class ShaderPacks {
	private ShaderPacks() {
	}

	public static boolean active() {
		if (!FabricLoader.getInstance().isModLoaded("iris")) return false;
		try {
			Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
			Object iris = api.getMethod("getInstance").invoke(null);
			return (Boolean) api.getMethod("isShaderPackInUse").invoke(iris);
		} catch (ReflectiveOperationException | RuntimeException absent) {
			return false;
		}
	}
}
