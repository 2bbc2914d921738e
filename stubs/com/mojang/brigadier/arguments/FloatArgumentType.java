// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.exceptions.*;
public class FloatArgumentType implements ArgumentType<Float> {
	final float min, max;
	FloatArgumentType(float min, float max) { this.min = min; this.max = max; }
	public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE); }
	public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
	public static float getFloat(com.mojang.brigadier.context.CommandContext<?> c, String name) { return c.getArgument(name, Float.class); }
	public Float parse(String s) throws CommandSyntaxException {
		// Input with no leading number character gives 'Invalid float' here, where Brigadier
		// reports 'Expected float'.
		float f = s.matches("-?(\\d+\\.?\\d*|\\.\\d+)") ? Float.parseFloat(s) : Float.NaN;
		if (f != f) throw SimpleCommandExceptionType.of("Invalid float '" + s + "'");
		if (f < min || f > max) throw SimpleCommandExceptionType.of("Float must not be " + (f < min ? "less than " + min : "more than " + max) + ", found " + f);
		return f;
	}
}
