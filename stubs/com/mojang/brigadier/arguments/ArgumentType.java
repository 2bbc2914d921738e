// Stand-in for Brigadier's ArgumentType, simplified to parse one space-free token.
package com.mojang.brigadier.arguments;
public interface ArgumentType<T> {
	T parse(String token) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
}
