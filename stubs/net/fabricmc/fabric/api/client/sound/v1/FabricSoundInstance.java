// Stand-in for Fabric API's FabricSoundInstance.
package net.fabricmc.fabric.api.client.sound.v1;
import java.util.concurrent.CompletableFuture;
import net.minecraft.*;
public interface FabricSoundInstance {
	default CompletableFuture<class_4234> getAudioStream(class_4237 loader, class_2960 id, boolean repeat) { return loader.method_19744(id, repeat); }
}
