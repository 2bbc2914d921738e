/*
 * Hooks the addon into the server at start-up. The common config is loaded first, and then
 * StarBridge is installed. After that, server tick end, command registration, server stop, and
 * player join and disconnect are routed to StarBridge, NoCooldown and StellarQuartet.
 */
package dev.ss05.halley;

import dev.ss05.halley.compat.StarBridge;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common entrypoint: loads the config, attaches to The Shooting Star and hooks the server's
 * tick, commands, stop and player join and leave.
 */
public final class HalleyAddon implements ModInitializer {
	public static final String MOD_ID = "shooting_star_addition";
	public static final Logger LOG = LoggerFactory.getLogger("SA Series");

	/**
	 * Builds an id in the MOD_ID namespace from a path, as used for the glow texture.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		// Runs before any hook is registered, so the file's values have replaced the built-in
		// defaults before a handler below can fire.
		HalleyConfig.load();
		StarBridge.install();
		ServerTickEvents.END_SERVER_TICK.register(StarBridge::tick);
		CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> StarBridge.registerCommands(dispatcher));
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> StarBridge.clear());
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> NoCooldown.greet(handler.field_14140));
		// Joining only greets the player through NoCooldown, but leaving drops the player from
		// both NoCooldown and StellarQuartet.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			NoCooldown.forget(handler.field_14140);
			StellarQuartet.forget(handler.field_14140);
		});
	}
}
