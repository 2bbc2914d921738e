// Stand-in for the game and Fabric's launcher: the example host that boots the mod, runs a small world with one player and reads their commands.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import cyou.rimuru.rimulib.client.RimulibFabricClient;
import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.il11ill1iil;
import cyou.rimuru.shootingstardemo.lii11i1li;

import dev.ss05.halley.client.FilmPanels;
import dev.ss05.halley.client.render.SkyPass;
import dev.ss05.halley.compat.v1_6_1.client.StarClientBridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9801;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;

public final class ExampleHost {
	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 world = new class_3218(server);
	public final class_3222 player = new class_3222(world, "Player");
	public final class_1309 zombie = new class_1309(world);
	public final class_310 client = new class_310(854, 480, 2.0);
	public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
	private int told, started, stopped;
	private float health;
	/** What the last frame showed: its HUD, its sky's glows and the nearest of them, the film's camera and panels. */
	private class_332 hud = new class_332(client, null);
	private int glows, panels;
	private double nearest;
	private CutsceneDirector.Shot filmed;

	/** Boots the mod from its fabric.mod.json with its config under {@code runDir}, as Fabric does. */
	public ExampleHost(Path runDir) throws IOException, ReflectiveOperationException {
		FabricLoader loader = FabricLoader.getInstance();
		loader.setConfigDir(runDir.resolve("config"));
		// These versions are fixed strings given by the host, whereas Fabric reads each mod's
		// version from that mod's own metadata.
		loader.addMod("minecraft", "1.21.1");
		loader.addMod("rimulib", "1.6.1");
		loader.addMod("shooting_star_demo", "1.6.1");
		JsonObject mod = json("fabric.mod.json");
		loader.addMod(mod.get("id").getAsString(), mod.get("version").getAsString());
		for (Map.Entry<String, com.google.gson.JsonElement> e : json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet())
			class_2561.LANG.put(e.getKey(), e.getValue().getAsString());

		for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.loadChunk(x, z);
		player.gameMode = "creative";
		player.method_5814(0.5, 64, 0.5);
		player.pitch = 30;
		world.spawn(player);
		zombie.method_5814(6.5, 64, 10.5);
		world.spawn(zombie);
		health = zombie.method_6032();
		class_638 seen = new class_638();
		for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) seen.loadChunk(x, z);
		client.field_1687 = seen;
		seen.spawn(client.field_1724 = new class_746(seen, "Player"));
		class_310.instance = client;
		client.net.commands = this::type;

		il11ill1iil.init();
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (var main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main.getAsString())).onInitialize();
		for (var main : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(main.getAsString())).onInitializeClient();
		new RimulibFabricClient().onInitializeClient();
		// The registry access is passed as null here, while the game passes the server's command
		// registry access when it builds its commands.
		CommandRegistrationCallback.EVENT.invoker().register(commands, null, class_2170.class_5364.field_25421);
	}

	private static JsonObject json(String resource) throws IOException {
		try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) throw new IOException("no " + resource + " on the class path");
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(r).getAsJsonObject();
			}
		}
	}

	private static Object create(String type) throws ReflectiveOperationException {
		return Class.forName(type).getDeclaredConstructor().newInstance();
	}

	/** The player joins: the server's join event, then the client's. */
	public void join() {
		// No packet sender is passed here, although Fabric hands each join listener a real
		// PacketSender.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new net.minecraft.class_3244(player), null, server);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.net, null, client);
	}

	/** A chat command from the player, or {@code tick N}. */
	public void type(String line) {
		if (line.startsWith("tick")) {
			String[] parts = line.split("\\s+");
			tick(parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
			return;
		}
		String command = line.startsWith("/") ? line.substring(1) : line;
		try {
			commands.execute(command, new class_2168(world, player));
		} catch (CommandSyntaxException e) {
			player.method_43496(class_2561.method_43470(e.getMessage()));
		}
	}

	public void tick(int n) {
		// Server and client advance in lockstep on one thread, one client tick per server tick,
		// while the game runs an integrated server on its own thread.
		for (int i = 0; i < n; i++) {
			server.tick();
			ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
			lii11i1li.tick();
			il11ill1iil.liiillli1l(player);
			client.field_1687.tickTime();
			// The client player copies the server player's position and angles directly instead of
			// receiving them over the network.
			client.field_1724.method_5814(player.x, player.y, player.z);
			client.field_1724.yaw = player.yaw;
			client.field_1724.pitch = player.pitch;
			ii11lil11i.tick(client);
			CutsceneDirector.tick();
			client.method_1483().tick();
			String when = "tick " + world.method_8510() + ": ";
			int held = panels;
			// Exactly one frame is drawn per tick, at partial tick 0, while the game draws frames
			// independently of ticks.
			frame();
			// The film's camera as it starts and at each cut, where the film captures a panel.
			CutsceneDirector.Shot shot = CutsceneDirector.camera(0.0F);
			if (shot != null && (filmed == null || panels > held)) System.out.println(when + "film: " + camera(shot));
			if (shot == null && filmed != null) System.out.println(when + "film ends");
			filmed = shot;
			report(when);
		}
		ScreenFx screen = ii11lil11i.frame(0.0F);
		String fx = String.format(Locale.ROOT, "shake %.2f flash %.2f bloom %.2f vignette %.2f desaturate %.2f impact %.2f",
				screen.shake, screen.flash, screen.bloom, screen.vignette, screen.desaturate, screen.impact);
		System.out.println("  screen: " + fx);
		if (filmed != null) System.out.println("  film: " + camera(filmed));
		if (glows > 0) System.out.println(String.format(Locale.ROOT, "  sky: glows %d, the nearest %.0f blocks away", glows, nearest));
		if (panels > 0) System.out.println("  panels: " + panels + " drawn");
		for (class_332.Op op : hud.ops) if (op.text() != null) System.out.println("  hud: " + op.text());
	}

	/** One frame, with what the mod's mixins call where they would be woven: the sky pass, the HUD pass and the frame's end. */
	private void frame() {
		class_4184 eye = new class_4184();
		eye.pos = client.field_1724.method_33571();
		class_286.drawn.clear();
		SkyPass.draw(new Matrix4f(), 0.0F, eye);
		glows = 0;
		nearest = Double.MAX_VALUE;
		// Each glow is a quad around the eye; its centre is halfway between opposite corners.
		for (class_9801 mesh : class_286.drawn) for (int i = 0; i < mesh.vertices.size(); i += 4, glows++) {
			float[] a = mesh.vertices.get(i), c = mesh.vertices.get(i + 2);
			nearest = Math.min(nearest, Math.sqrt(Math.pow(a[0] + c[0], 2) + Math.pow(a[1] + c[1], 2) + Math.pow(a[2] + c[2], 2)) / 2);
		}
		hud = new class_332(client, null);
		StarClientBridge.newestHudsOnly();
		ii11lil11i.i1Ii11l(hud, 0.0F);
		StarClientBridge.renderFilmHud(hud, 0.0F);
		StarClientBridge.allHuds();
		int before = class_286.drawn.size();
		FilmPanels.endOfFrame();
		panels = class_286.drawn.size() - before;
	}

	private static String camera(CutsceneDirector.Shot shot) {
		return "camera " + at(shot.pos()) + " looking at " + at(shot.look()) + String.format(Locale.ROOT, " fov %.0f roll %.1f", shot.fov(), shot.roll());
	}

	private static String at(class_243 v) {
		return String.format(Locale.ROOT, "(%.1f, %.1f, %.1f)", v.field_1352, v.field_1351, v.field_1350);
	}

	/** Prints what the player was told and what the client started or stopped since the last report. */
	private void report(String when) {
		for (; told < player.messages.size(); told++) {
			class_1657.Told t = player.messages.get(told);
			System.out.println(when + (t.overlay() ? "[action bar] " : "[chat] ") + t.text().getString());
		}
		var sounds = client.method_1483();
		for (; started < sounds.started.size(); started++) System.out.println(when + "sound started: " + name(sounds.started.get(started)));
		for (; stopped < sounds.stopped.size(); stopped++) System.out.println(when + "sound stopped: " + name(sounds.stopped.get(stopped)));
		if (zombie.method_6032() != health || (zombie.method_31481() && health > 0)) {
			health = zombie.method_31481() ? 0 : zombie.method_6032();
			System.out.println(when + "the zombie " + (health > 0 ? "is hurt, health " + health : "is gone"));
		}
	}

	private static String name(class_1113 sound) {
		return String.valueOf(sound.method_4775());
	}

	public static void main(String[] args) throws Exception {
		ExampleHost host = new ExampleHost(Path.of("run"));
		host.join();
		host.report("join: ");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			System.out.println("> " + line.strip());
			host.type(line.strip());
			host.report("");
		}
	}
}
