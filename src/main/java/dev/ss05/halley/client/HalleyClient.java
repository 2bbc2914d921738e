package dev.ss05.halley.client;

import dev.ss05.halley.StellarQuartet;
import dev.ss05.halley.compat.StarBridge;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * The client entrypoint: reads the client config, links the client to the host, makes the music
 * folder, and on joining a world tells the server whether Stellar Quartet is installed here.
 */
public final class HalleyClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		HalleyClientConfig.load();
		StarBridge.installClient();
		StrikeMusic.ensureFolder();
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
				handler.method_45730("sa quartet " + (StellarQuartet.installedHere() ? "yes" : "no")));
	}
}
