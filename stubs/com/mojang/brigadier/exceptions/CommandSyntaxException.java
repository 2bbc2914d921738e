// Stand-in for Brigadier's CommandSyntaxException (checked).
package com.mojang.brigadier.exceptions;
public class CommandSyntaxException extends Exception {
	/**
	 * Drops the type and keeps no input or cursor, unlike Brigadier.
	 */
	public CommandSyntaxException(SimpleCommandExceptionType type, com.mojang.brigadier.Message message) { super(message.getString()); }
}
