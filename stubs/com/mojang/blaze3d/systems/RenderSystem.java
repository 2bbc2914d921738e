// Stand-in for Blaze3D's RenderSystem: no GL; keeps the shader, textures, projection and model-view stack.
package com.mojang.blaze3d.systems;
import java.util.function.Supplier;
import net.minecraft.*;
import org.joml.*;
public final class RenderSystem {
	public static class_5944 shader;
	public static final int[] shaderTextures = new int[12];
	public static Matrix4f projection = new Matrix4f();
	private static final Matrix4fStack modelView = new Matrix4fStack(16);
	public static void depthMask(boolean b) {}
	public static void colorMask(boolean r, boolean g, boolean b, boolean a) {}
	public static void disableScissor() {}
	public static void enableCull() {}
	public static void disableCull() {}
	public static void enableBlend() {}
	public static void blendEquation(int mode) {}
	public static void disableBlend() {}
	public static void defaultBlendFunc() {}
	public static void blendFunc(int src, int dst) {}
	public static void clearDepth(double depth) {}
	public static void clear(int mask, boolean getError) {}
	public static void setShaderColor(float r, float g, float b, float a) {}
	public static class_5944 getShader() { return shader; }
	public static void setShader(Supplier<class_5944> program) { shader = program.get(); }
	public static void setShaderTexture(int unit, int id) { shaderTextures[unit] = id; }
	/**
	 * Stores the identifier's hash, where Blaze3D looks up the texture id through the texture
	 * manager.
	 */
	public static void setShaderTexture(int unit, class_2960 id) { shaderTextures[unit] = id.hashCode(); }
	public static void setProjectionMatrix(Matrix4f m, class_8251 sorter) { projection = new Matrix4f(m); }
	public static Matrix4fStack getModelViewStack() { return modelView; }
	public static void applyModelViewMatrix() {}
	/**
	 * Never throws, where Blaze3D fails off the render thread.
	 */
	public static void assertOnRenderThread() {}
}
