// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;
import java.util.List;
public final class Event<T> {
	private final List<T> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
	private final T invoker;
	public Event(java.util.function.Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(listeners); }
	/**
	 * There are no event phases here, unlike Fabric's Event.
	 */
	public void register(T listener) { listeners.add(listener); }
	public T invoker() { return invoker; }
}
