// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
public class class_2170 {
	public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }
	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
	public enum class_5364 { field_25419, field_25420, field_25421 } // ALL, DEDICATED, INTEGRATED
}
