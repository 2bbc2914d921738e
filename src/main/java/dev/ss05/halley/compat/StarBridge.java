package dev.ss05.halley.compat;

import com.mojang.brigadier.CommandDispatcher;

import dev.ss05.halley.CastTuning;
import dev.ss05.halley.HalleyAddon;
import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.MoonParams;
import dev.ss05.halley.ProximaParams;
import dev.ss05.halley.world.Excavation;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The bridge to The Shooting Star. Every touch of its internals goes through here.
 *
 * <p>The bridge chooses its link at runtime: {@code TssVersion.running()} reads the running
 * version, and a {@code TssLink} is looked up first in the package for that version, then in the
 * unversioned package. Without a link the skills stay disabled.
 */
public final class StarBridge {

	/**
	 * Prefix of the per-version link packages.
	 */
	public static final String VERSIONED = "dev.ss05.halley.compat.";
	/**
	 * The link package tried when no per-version package has a link.
	 */
	public static final String UNVERSIONED = "dev.ss05.halley.compat.tss";

	/**
	 * Volatile so the unsynchronized reads in the hooks below see a link set by install(). It is
	 * assigned only after the link's own install() succeeds, so a half-installed link is never
	 * visible.
	 */
	private static volatile StarLink link;
	/**
	 * Shown by link() when nothing is attached. It is set to the empty string once install
	 * succeeds.
	 */
	private static volatile String problem = "not installed yet";

	private StarBridge() {
	}

	/**
	 * Whether the skill can run. False when The Shooting Star is missing or does not have a link
	 * for this version.
	 */
	public static boolean installed() {
		return link != null;
	}

	/**
	 * What stopped the skill from installing, empty when it did.
	 */
	public static String problem() {
		return problem;
	}

	/**
	 * Finds the link for the installed TSS version and installs it. Safe to call twice.
	 *
	 * @return whether the skill is now available
	 */
	public static synchronized boolean install() {
		// A second call returns here, so the link's own install() never runs twice.
		if (link != null) {
			return true;
		}
		try {
			StarLink found = find();
			// This runs before the link is stored. If it throws, link stays null and every guarded
			// hook keeps doing nothing.
			found.install();
			link = found;
			problem = "";
			return true;
		} catch (Throwable t) {
			// A null message gives a text ending in ": null".
			problem = t.getClass().getSimpleName() + ": " + t.getMessage();
			HalleyAddon.LOG.error("Halley and Luna couldn't attach to The Shooting Star, so the skills are disabled."
					+ " This usually means The Shooting Star was updated - see compat/tss/TssLink.java.", t);
			return false;
		}
	}

	private static StarLink find() throws ReflectiveOperationException {
		String version = TssVersion.running();
		if (version == null) {
			throw new IllegalStateException("The Shooting Star isn't loaded");
		}
		ClassLoader loader = StarBridge.class.getClassLoader();
		// The package for the running version is tried first, then the unversioned one.
		for (String pkg : new String[]{VERSIONED + TssVersion.tag(version), UNVERSIONED}) {
			Class<?> type;
			try {
				// With initialize set to true, the link's static initializers run here, inside
				// install's try.
				type = Class.forName(pkg + ".TssLink", true, loader);
			} catch (ClassNotFoundException absent) {
				continue;
			}
			HalleyAddon.LOG.info("Attaching to The Shooting Star {} through {}", version, pkg);
			// The class needs a no-argument constructor and must implement StarLink, or this
			// throws and install() records the failure.
			return (StarLink) type.getDeclaredConstructor().newInstance();
		}
		throw new IllegalStateException("this build of The Shooting Star Addition: SA Series"
				+ " doesn't support The Shooting Star " + version);
	}

	public static void tick(MinecraftServer server) {
		if (link != null) {
			link.tick(server);
		}
	}

	public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
		if (link != null) {
			link.registerCommands(dispatcher);
		}
	}

	public static void clear() {
		if (link != null) {
			link.clear();
		}
	}

	public static void installClient() {
		if (link != null) {
			link.installClient();
		}
	}

	/**
	 * Returns -1 while unattached, as moonIndex does.
	 */
	public static int skillIndex() {
		return link != null ? link.skillIndex() : -1;
	}

	public static int moonIndex() {
		return link != null ? link.moonIndex() : -1;
	}

	/**
	 * The registered skill, or null when not attached.
	 */
	public static Object skill(boolean moon) {
		return link != null ? link.skill(moon) : null;
	}

	/**
	 * Unlike the hooks above, the cast methods below throw IllegalStateException naming the stored
	 * problem when nothing is attached.
	 */
	private static StarLink link() {
		// Reads the volatile field once, so the null check and the returned value agree.
		StarLink l = link;
		if (l == null) {
			throw new IllegalStateException("The Shooting Star Addition: SA Series isn't attached to The Shooting Star"
					+ " (" + problem + ")");
		}
		return l;
	}

	public static void startHalley(class_3222 caster, class_243 aim, long seed, HalleyParams p, CastTuning tuning) {
		link().startHalley(caster, aim, seed, p, tuning);
	}

	public static void startMoon(class_3222 caster, class_243 aim, long seed, MoonParams mp, CastTuning tuning) {
		link().startMoon(caster, aim, seed, mp, tuning);
	}

	public static void startProxima(class_3222 caster, class_243 aim, long seed, ProximaParams pp, CastTuning tuning) {
		link().startProxima(caster, aim, seed, pp, tuning);
	}

	public static boolean proximaRunning(class_3222 player) {
		return link().proximaRunning(player);
	}

	public static void startFlare(class_3222 near, class_243 centre, long seed, ProximaParams pp, CastTuning tuning) {
		link().startFlare(near, centre, seed, pp, tuning);
	}

	/**
	 * Whether a Halley cast by {@code player} is still running.
	 */
	public static boolean alreadyFlying(class_3222 player) {
		return link().alreadyFlying(false, player);
	}

	/**
	 * Whether a moon cast by {@code player} is still running.
	 */
	public static boolean moonAlreadyFalling(class_3222 player) {
		return link().alreadyFlying(true, player);
	}

	public static class_243 aimGround(class_3222 player, double maxRange, double divergeRange) {
		return link().aimGround(player, maxRange, divergeRange);
	}

	/**
	 * Sends the player a denial message.
	 */
	public static void deny(class_3222 player, String message) {
		link().deny(player, message);
	}

	public static void ward(class_3222 caster) {
		link().ward(caster);
	}

	public static boolean affects(class_1297 entity, class_3222 caster) {
		return link().affects(entity, caster);
	}

	public static void erase(class_3218 level, class_1309 entity, class_3222 caster) {
		link().erase(level, entity, caster);
	}

	public static void hit(class_3218 level, class_1309 entity, class_3222 caster, float damage) {
		link().hit(level, entity, caster, damage);
	}

	public static boolean liftClear(class_3222 player, class_243 aim, double minHeight, double maxHeight, int samples, boolean eye) {
		return link().liftClear(player, aim, minHeight, maxHeight, samples, eye);
	}

	public static void paint(class_3218 level, Map<class_2338, class_2680> cells) {
		link().paint(level, cells);
	}

	public static Excavation.Sink sink(class_3218 level, class_1923 pos, int bottom, int solidTop, int cap) {
		return link().sink(level, pos, bottom, solidTop, cap);
	}

	public static void relight(class_3218 level, List<class_1923> columns) {
		link().relight(level, columns);
	}

	public static boolean spares(class_3218 level, int columnX, int columnZ) {
		return link().spares(level, columnX, columnZ);
	}

	public static Excavation excavate(class_3218 level, class_243 aim, double radius, Excavation.Floor floor,
									  Excavation.Surface surface, class_2338 spared, String name, int budget,
									  Excavation.Loader loader) {
		return link().excavate(level, aim, radius, floor, surface, spared, name, budget, loader);
	}
}
