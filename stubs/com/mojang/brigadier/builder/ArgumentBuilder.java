// Stand-in for Brigadier's ArgumentBuilder: edits the node it builds.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.tree.CommandNode;
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	final CommandNode<S> node;
	ArgumentBuilder(CommandNode<S> node) { this.node = node; }
	public T then(ArgumentBuilder<S, ?> child) { node.addChild(child.node); return (T) this; }
	public T executes(com.mojang.brigadier.Command<S> command) { node.command = command; return (T) this; }
	/**
	 * Returns the same edited node; Brigadier builds a new one each call.
	 */
	public CommandNode<S> build() { return node; }
}
