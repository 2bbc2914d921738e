// Stand-in for Fabric Loader's FabricLoader: mods, config folder and side, set by the host.
package net.fabricmc.loader.api;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModMetadata;
/**
 * Fabric's FabricLoader is an interface over the mods it discovered; here the host fills this
 * class itself through addMod.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final Map<String, ModContainer> mods = new HashMap<>();
	private Path configDir = Path.of("config").toAbsolutePath();
	public EnvType environment = EnvType.CLIENT;
	public static FabricLoader getInstance() { return INSTANCE; }
	public boolean isModLoaded(String id) { return mods.containsKey(id); }
	public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
	public Path getConfigDir() { return configDir; }
	public EnvType getEnvironmentType() { return environment; }
	public void addMod(String id, String version) { mods.put(id, new Mod(id, version)); }
	public void removeMod(String id) { mods.remove(id); }
	public void setConfigDir(Path dir) { configDir = dir; }
	private record Mod(String getId, String getFriendlyString) implements ModContainer, ModMetadata, Version {
		public ModMetadata getMetadata() { return this; }
		public Version getVersion() { return this; }
	}
}
