/*
 * Sets up one player's server world for a test. The host skill set and the addon boot only on
 * first use, guarded by a static flag. Each construction reloads config from the test's directory.
 * It also clears what earlier tests may have left in StarBridge, the host cooldowns, the casting
 * flag, and the player's no-cooldown and quartet entries. Strikes are caught into sent through the
 * factory hook, and run and tick drive commands and time.
 */
package dev.ss05.halley.compat.v1_6_1;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.il11ill1iil;

import dev.ss05.halley.HalleyAddon;
import dev.ss05.halley.HalleyConfig;
import dev.ss05.halley.NoCooldown;
import dev.ss05.halley.StellarQuartet;
import dev.ss05.halley.compat.StarBridge;
import dev.ss05.halley.compat.TssVersion;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** A stand-in server with one player, the mod booted once as Fabric does, and the strikes sent to clients caught. */
public final class Stage {
	private static boolean booted;
	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 level = new class_3218(server);
	public final class_3222 player = new class_3222(level, "Caster");
	public final class_2168 source = new class_2168(level, player);
	public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
	public final List<StrikeFx> sent = new ArrayList<>();

	public Stage(Path config) {
		FabricLoader.getInstance().setConfigDir(config);
		FabricLoader.getInstance().addMod(TssVersion.MOD_ID, "1.6.1");
		if (!booted) {
			// The host registers its skill set before the addon attaches.
			il11ill1iil.init();
			new HalleyAddon().onInitialize();
			booted = true;
		}
		// Reloaded on every construction, since each test passes its own config directory.
		HalleyConfig.load();
		StarBridge.clear();
		il11ill1iil.COOLDOWNS.clear();
		NoCooldown.forget(player);
		NoCooldown.casting(false);
		StellarQuartet.forget(player);
		level.spawn(player);
		player.method_5814(0.5, 64, 0.5);
		for (int cx = -4; cx < 4; cx++) for (int cz = -4; cz < 4; cz++) level.loadChunk(cx, cz);
		// The cast to StrikeFx means any other kind of strike passed to the factory throws
		// ClassCastException.
		ii11lil11i.factory = strike -> {
			sent.add((StrikeFx) strike);
			return null;
		};
		StarBridge.registerCommands(commands);
	}

	public int run(String command) throws CommandSyntaxException {
		return commands.execute(command, source);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
			StarBridge.tick(server);
		}
	}

	public String told() {
		return player.messages.get(player.messages.size() - 1).text().getString();
	}
}
