// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;
public class CommandContext<S> {
	final S source;
	final java.util.Map<String, Object> args;
	public CommandContext(S source, java.util.Map<String, Object> args) { this.source = source; this.args = args; }
	public S getSource() { return source; }
	public <V> V getArgument(String name, Class<V> type) {
		if (!args.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "'");
		// Wrong types throw ClassCastException, not Brigadier's IllegalArgumentException.
		return type.cast(args.get(name));
	}
}
