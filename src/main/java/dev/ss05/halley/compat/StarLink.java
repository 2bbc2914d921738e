/*
 * Declares every operation that StarBridge forwards to The Shooting Star. StarBridge loads one
 * implementation by reflection and calls install on it before storing it. It then routes server
 * ticks, commands, casts, combat, block painting and excavation through that link. Implementations
 * need an accessible no-argument constructor, because StarBridge builds them with
 * getDeclaredConstructor().newInstance().
 */
package dev.ss05.halley.compat;

import com.mojang.brigadier.CommandDispatcher;

import dev.ss05.halley.CastTuning;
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
 * Everything Halley needs from The Shooting Star.
 *
 * <p>Implementations are named {@code TssLink} and found by {@link StarBridge} at runtime.
 */
public interface StarLink {

	/**
	 * StarBridge calls this once, before it stores the link. If anything is thrown here, the link
	 * is never stored, the skills stay disabled, and the exception's class and message become
	 * StarBridge.problem().
	 */
	void install() throws Exception;

	void tick(MinecraftServer server);

	void clear();

	void installClient();

	/**
	 * When no link is installed, StarBridge reports -1 for this and for moonIndex without calling
	 * them.
	 */
	int skillIndex();

	int moonIndex();

	/**
	 * A true moon flag asks for the moon skill and false asks for the Halley one. StarBridge
	 * returns null instead when no link is installed.
	 */
	Object skill(boolean moon);

	void startHalley(class_3222 caster, class_243 aim, long seed, HalleyParams p, CastTuning tuning);

	void startMoon(class_3222 caster, class_243 aim, long seed, MoonParams mp, CastTuning tuning);

	void startProxima(class_3222 caster, class_243 aim, long seed, ProximaParams pp, CastTuning tuning);

	boolean proximaRunning(class_3222 player);

	void startFlare(class_3222 near, class_243 centre, long seed, ProximaParams pp, CastTuning tuning);

	/**
	 * StarBridge.alreadyFlying passes false and StarBridge.moonAlreadyFalling passes true, so one
	 * method serves both checks.
	 */
	boolean alreadyFlying(boolean moon, class_3222 player);

	class_243 aimGround(class_3222 player, double maxRange, double divergeRange);

	void deny(class_3222 player, String message);

	void ward(class_3222 caster);

	boolean affects(class_1297 entity, class_3222 caster);

	void erase(class_3218 level, class_1309 entity, class_3222 caster);

	void hit(class_3218 level, class_1309 entity, class_3222 caster, float damage);

	boolean liftClear(class_3222 player, class_243 aim, double minHeight, double maxHeight, int samples, boolean eye);

	void paint(class_3218 level, Map<class_2338, class_2680> cells);

	void registerCommands(CommandDispatcher<class_2168> dispatcher);

	Excavation.Sink sink(class_3218 level, class_1923 column, int bottom, int solidTop, int cap);

	void relight(class_3218 level, List<class_1923> columns);

	boolean spares(class_3218 level, int columnX, int columnZ);

	Excavation excavate(class_3218 level, class_243 aim, double radius, Excavation.Floor floor,
			Excavation.Surface surface, class_2338 spared, String name, int budget, Excavation.Loader loader);
}
