// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.tree.LiteralCommandNode;
/**
 * build returns one node made up front, unlike Brigadier, which builds a fresh node each call.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	LiteralArgumentBuilder(String literal) { super(new LiteralCommandNode<>(literal)); }
	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
	public LiteralCommandNode<S> build() { return (LiteralCommandNode<S>) node; }
}
