// Stand-in for Brigadier's CommandNode: a literal (no type) or an argument, with children and a command.
package com.mojang.brigadier.tree;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;
public class CommandNode<S> {
	public final String name;
	public final ArgumentType<?> type;
	public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	public Command<S> command;
	public CommandNode(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.putIfAbsent(node.name, node);
		if (old == null || old == node) return;
		if (node.command != null) old.command = node.command;
		node.children.values().forEach(old::addChild);
	}
}
