// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;
public final class ClientPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(ls -> (h, p, c) -> ls.forEach(l -> l.onPlayReady(h, p, c)));
	public interface Join { void onPlayReady(class_634 handler, PacketSender sender, class_310 client); }
}
