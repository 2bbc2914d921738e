// Stand-in for Brigadier's CommandDispatcher: runs space-separated input; literals are tried before arguments.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null);
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) { root.addChild(command.build()); return command.build(); }
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> args = new HashMap<>();
		CommandNode<S> node = root;
		// Splitting on spaces keeps any argument to one word, unlike Brigadier's greedy strings.
		for (String token : input.trim().split(" +")) {
			CommandNode<S> next = null;
			CommandSyntaxException bad = null;
			for (CommandNode<S> c : node.children.values()) if (c.type == null && c.name.equals(token)) next = c;
			for (CommandNode<S> c : node.children.values()) if (next == null && c.type != null) try { args.put(c.name, c.type.parse(token)); next = c; } catch (CommandSyntaxException e) { bad = e; }
			if (next == null) throw bad != null ? bad : SimpleCommandExceptionType.of(node == root ? "Unknown command" : "Incorrect argument for command");
			node = next;
		}
		if (node.command == null) throw SimpleCommandExceptionType.of("Unknown or incomplete command");
		return node.command.run(new CommandContext<>(source, args));
	}
}
