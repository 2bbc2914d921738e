/*
 * Boots the mod as Fabric would and checks three things. The first test registers the mod with the
 * loader and builds a host in a temporary directory. It then checks that the link installed
 * cleanly, that both config files were written, that the join message appeared, that the player is
 * unlocked, and that the no-cooldown command toggles the player's state. The second test clears
 * the static link by reflection and removes the host mod, so installing fails and leaves a
 * recorded problem. The third test compares each mixin config's listed class names with the source
 * files that carry @Mixin.
 */
package dev.ss05.halley;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.ss05.halley.compat.StarBridge;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.ExampleHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as Fabric starts it: fabric.mod.json's entrypoints, the link to the host, the mixin configs. */
class BootTest {
	@Test
	void theHostBootsBothEntrypointsAndTheModAttaches(@TempDir Path dir) throws Exception {
		// Registered before the host is built, because the assertions right after construction
		// already expect the link to be installed.
		FabricLoader.getInstance().addMod(StellarQuartet.MOD_ID, "1.0.0");
		ExampleHost host = new ExampleHost(dir);
		assertTrue(StarBridge.installed());
		assertEquals("", StarBridge.problem());
		// Each entrypoint wrote its config file.
		assertTrue(Files.exists(dir.resolve("config/shooting_star_addition-common.toml")));
		assertTrue(Files.exists(dir.resolve("config/shooting_star_addition-client.toml")));
		host.join();
		assertTrue(host.player.messages.get(0).text().getString().contains("No cooldown is ON"));
		// The client's join report reached the server's command tree.
		assertTrue(StellarQuartet.unlocked(host.player));
		assertTrue(NoCooldown.appliesTo(host.player));
		// Typed as chat input with its slash, so it runs through the command tree; the same
		// player's appliesTo must flip at once.
		host.type("/sa nocooldown off");
		assertFalse(NoCooldown.appliesTo(host.player));
	}

	@Test
	void withoutTheHostTheSkillsStayDisabled() throws Exception {
		// The link is a static field, so it is reset with a null receiver; install then runs as if
		// it had never linked.
		Field link = StarBridge.class.getDeclaredField("link");
		link.setAccessible(true);
		link.set(null, null);
		// Removing the host mod's id is what makes install fail with the IllegalStateException
		// message checked next.
		FabricLoader.getInstance().removeMod("shooting_star_demo");
		assertFalse(StarBridge.install());
		assertEquals("IllegalStateException: The Shooting Star isn't loaded", StarBridge.problem());
		assertEquals(-1, StarBridge.skillIndex());
		// Null arguments are enough here, because the call must throw before it uses any of them.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> StarBridge.startHalley(null, null, 0, null, null));
		assertTrue(e.getMessage().contains("isn't loaded"));
	}

	@Test
	void everyMixinIsInItsPackagesConfig() throws Exception {
		for (String config : new String[]{"shooting_star_addition.mixins.json", "shooting_star_addition.v1_6_1.mixins.json"}) {
			JsonObject json;
			try (var in = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)) {
				json = JsonParser.parseReader(in).getAsJsonObject();
			}
			Set<String> listed = new TreeSet<>();
			// Names from both the common "mixins" array and the "client" array count, so a class
			// listed on either side passes.
			for (String side : new String[]{"mixins", "client"}) for (JsonElement e : json.getAsJsonArray(side)) listed.add(e.getAsString());
			String pkg = json.get("package").getAsString();
			Set<String> written = new TreeSet<>();
			// The package's dots become path segments under the relative src/main/java, so this
			// test expects to run from the project root.
			try (Stream<Path> files = Files.list(Path.of("src/main/java", pkg.split("\\.")))) {
				// A plain text search: any file whose source contains "@Mixin(" counts, keyed by
				// its file name without ".java".
				for (Path f : (Iterable<Path>) files::iterator) if (Files.readString(f).contains("@Mixin(")) written.add(f.getFileName().toString().replace(".java", ""));
			}
			// Set equality fails both on a written mixin that is not listed and on a listed name
			// with no source file; the config name labels the failure.
			assertEquals(written, listed, config);
		}
	}
}
