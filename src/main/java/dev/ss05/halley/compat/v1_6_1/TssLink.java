/*
 * Hooks this addon's strikes into the host's skill set and runs them on the server. install adds
 * Halley and Luna as StarSkill entries, plus a locked placeholder on clients without the Stellar
 * Quartet. Casts reach startHalley, startMoon or startProxima through StarBridge; each calls
 * start, which queues a Strike and sends a StrikeFx to clients. tick advances every strike's clock
 * by its speed, fires its blow once at impact and drops it at end, then advances the excavations
 * and fallout the blows queued. strikes, digs, fallout and warded are shared state that clear
 * empties; the /sa commands set NoCooldown and StrikeAim around a cast and always reset them.
 */
package dev.ss05.halley.compat.v1_6_1;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import cyou.rimuru.rimulib.skill.SkillSet;
import cyou.rimuru.rimulib.skill.Tuning;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.il11ill1iil;
import cyou.rimuru.shootingstardemo.lii11i1li;
import cyou.rimuru.shootingstardemo.lllil1ili;

import dev.ss05.halley.CastTuning;
import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.HalleyPlan;
import dev.ss05.halley.MoonParams;
import dev.ss05.halley.NoCooldown;
import dev.ss05.halley.ProximaParams;
import dev.ss05.halley.ProximaPlan;
import dev.ss05.halley.StellarQuartet;
import dev.ss05.halley.compat.StarBridge;
import dev.ss05.halley.compat.StarLink;
import dev.ss05.halley.compat.TssVersion;
import dev.ss05.halley.compat.mixin.ChunkAccessMixin;
import dev.ss05.halley.compat.v1_6_1.client.StarClientBridge;
import dev.ss05.halley.world.Excavation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The link for The Shooting Star 1.6.1: the Halley and Luna skills in its set, the strikes running
 * on the server, their blasts and craters, and the /sa commands.
 */
public final class TssLink implements StarLink {
	/**
	 * Both values go to StarBridge.aimGround as its maxRange and divergeRange, for skill casts and
	 * /sa cast alike.
	 */
	static final double RANGE = 256.0, DIVERGE = 24.0;
	/** Columns an excavation carves each server tick. */
	static final int BUDGET = 2048;
	/** Blast damage at the centre at damage 1, falling off to nothing at the blast's reach. */
	static final float HALLEY_DAMAGE = 40.0F, LUNA_DAMAGE = 60.0F, PROXIMA_DAMAGE = 80.0F, RADIATION = 1.0F;
	/**
	 * Proxima's surface function lays CHARRED within charRadius and SCORCHED out to scorchRadius,
	 * only when the params burn.
	 */
	static final class_2680 CHARRED = class_2246.field_22091.method_9564(), SCORCHED = class_2246.field_10253.method_9564();
	/**
	 * Shown when /sa cast runs with no strike named.
	 */
	static final String CAST_USAGE = "/sa cast <halley|luna|proxima> [power]";

	/** One strike on the server, from its start until its plan ends. */
	private static final class Strike {
		final int kind;
		final class_3222 caster;
		final CastTuning tuning;
		/**
		 * impact and end are plan ticks compared against t; t starts at the plan's start tick,
		 * which is not zero for Proxima.
		 */
		final int impact, end;
		/**
		 * blow runs once, on the first tick t reaches impact; struck keeps it from running again.
		 */
		final Runnable blow;
		/**
		 * A float because each tick adds the cast's speed: at speed 0.5 a strike from 0 reaches
		 * impact 40 after 80 server ticks.
		 */
		float t;
		boolean struck;

		Strike(int kind, class_3222 caster, CastTuning tuning, int start, int impact, int end, Runnable blow) {
			this.kind = kind;
			this.caster = caster;
			this.tuning = tuning;
			this.t = start;
			this.impact = impact;
			this.end = end;
			this.blow = blow;
		}
	}

	/** A Proxima bowl still radioactive: hurts what is in it every 20 ticks. */
	private static final class Fallout {
		final class_3218 level;
		final class_243 centre;
		final double radius;
		final class_3222 caster;
		/**
		 * ticks is the fallout's life in server ticks, or ProximaParams.PERMANENT for none; age
		 * counts ticks since it was added.
		 */
		final int ticks;
		int age;

		Fallout(class_3218 level, class_243 centre, double radius, class_3222 caster, int ticks) {
			this.level = level;
			this.centre = centre;
			this.radius = radius;
			this.caster = caster;
			this.ticks = ticks;
		}
	}

	/** Halley (moon false) or Luna (moon true) in the host's skill set. */
	private static final class StarSkill extends lllil1ili {
		final boolean moon;

		StarSkill(boolean moon) {
			this.moon = moon;
		}

		@Override
		public String id() {
			return moon ? "luna" : "halley";
		}

		@Override
		public String selectWarning() {
			return moon ? "Drops a moon where you look" : "Calls a comet down where you look";
		}

		@Override
		public boolean cast(class_3222 player, Tuning tuning) {
			// The aim is taken before the running check, so it is computed even for a denied cast.
			class_243 aim = StarBridge.aimGround(player, RANGE, DIVERGE);
			CastTuning cast = new CastTuning(tuning.power(), tuning.damage(), tuning.speed());
			// One strike of each kind per player, unless NoCooldown.casting() is true; a denied
			// cast returns false and starts nothing.
			if ((moon ? StarBridge.moonAlreadyFalling(player) : StarBridge.alreadyFlying(player)) && !NoCooldown.casting()) {
				StarBridge.deny(player, moon ? "Your moon is still falling" : "Your comet is still flying");
				return false;
			}
			// Luna's params take the tuning's alternate flag; Halley's come from power alone.
			if (moon) StarBridge.startMoon(player, aim, seed(), new MoonParams(tuning.power(), tuning.alternate()), cast);
			else StarBridge.startHalley(player, aim, seed(), HalleyParams.of(tuning.power()), cast);
			return true;
		}
	}

	private final List<Strike> strikes = new ArrayList<>();
	private final List<Excavation> digs = new ArrayList<>();
	private final List<Fallout> fallout = new ArrayList<>();
	/**
	 * UUIDs of casters spared by affects; ward adds them at each start and tick drops them once
	 * they have no strike left.
	 */
	private final Set<UUID> warded = new HashSet<>();
	/**
	 * Null until install runs; skillIndex, moonIndex and skill read them.
	 */
	private SkillSet set;
	private StarSkill halley, luna;

	public TssLink() {
	}

	/** Clears every cooldown the player has in the host. */
	public static void clearCooldowns(class_3222 player) {
		// Removes the player's whole entry from the host's cooldown map, keyed by UUID.
		il11ill1iil.COOLDOWNS.remove(player.method_5667());
	}

	static long seed() {
		// A fresh seed per cast; StrikeFx carries the same seed to the clients.
		return ThreadLocalRandom.current().nextLong();
	}

	@Override
	public void install() {
		SkillSet found = SkillSet.byName(TssVersion.MOD_ID);
		if (found == null) {
			// Without the host's set there is nowhere to add the skills, so install fails
			// outright.
			throw new IllegalStateException("The Shooting Star has no skill set");
		}
		set = found;
		halley = new StarSkill(false);
		luna = new StarSkill(true);
		// Appended to the host's list; skillIndex and moonIndex later find these same objects
		// there.
		set.skills.add(halley);
		set.skills.add(luna);
		// Clients without the Stellar Quartet see it locked, with what it needs.
		if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT && !StellarQuartet.installedHere()) {
			set.skills.add(new LockedSkill("stellar_quartet", "Stellar Quartet", 0xFF8F7BFF, List.of(
					new LockedSkill.Need("The Shooting Star", true), new LockedSkill.Need("Stellar Quartet", false))));
		}
	}

	@Override
	public void tick(MinecraftServer server) {
		// Walks a snapshot; if speed carries t past impact, the blow still fires that tick, e.g.
		// speed 3 takes t from 39 to 42 past impact 40.
		for (Strike s : new ArrayList<>(strikes)) {
			s.t += s.tuning.speed();
			if (!s.struck && s.t >= s.impact) {
				s.struck = true;
				s.blow.run();
			}
		}
		// Runs after the loop, so a strike jumping past both impact and end in one tick still
		// blows before it is dropped.
		strikes.removeIf(s -> s.t >= s.end);
		// A caster stays warded while any of their strikes runs.
		warded.removeIf(id -> strikes.stream().noneMatch(s -> s.caster.method_5667().equals(id)));
		// Digs whose tick returns true are removed.
		digs.removeIf(Excavation::tick);
		fallout.removeIf(f -> {
			f.age++;
			// Hits at ages 20, 40, 60 and so on; with ticks 100 the hit at age 100 lands before
			// the same call removes it, five hits in all.
			if (f.age % 20 == 0) {
				for (class_1309 e : near(f.level, f.centre, f.radius, f.caster)) StarBridge.hit(f.level, e, f.caster, RADIATION);
			}
			return f.ticks != ProximaParams.PERMANENT && f.age >= f.ticks;
		});
	}

	@Override
	public void clear() {
		// Queued blows that have not fired are dropped with their strikes and never run.
		strikes.clear();
		digs.clear();
		fallout.clear();
		warded.clear();
	}

	@Override
	public void installClient() {
		StarClientBridge.install();
	}

	@Override
	public int skillIndex() {
		// Looked up on each call with List.indexOf, giving -1 if the skill is no longer in the
		// list.
		return set.skills.indexOf(halley);
	}

	@Override
	public int moonIndex() {
		return set.skills.indexOf(luna);
	}

	@Override
	public Object skill(boolean moon) {
		return moon ? luna : halley;
	}

	@Override
	public void startHalley(class_3222 caster, class_243 aim, long seed, HalleyParams p, CastTuning tuning) {
		// The plan is built here for its heading and duration; the blow captures r, len and the
		// heading, so the crater uses values fixed at cast time.
		HalleyPlan plan = new HalleyPlan(aim, caster.method_36454(), seed, p);
		class_243 h = plan.heading();
		int r = p.craterRadius(), len = p.trenchLength();
		// Halley runs from plan tick 0; blast reach is craterRadius times blastReach, and damage
		// is scaled by the cast's damage factor.
		start(StrikeFx.HALLEY, caster, aim, seed, p.encode(), tuning, 0, HalleyPlan.IMPACT, plan.duration, level -> {
			blast(level, caster, aim, r * p.blastReach(), HALLEY_DAMAGE * tuning.damage());
			// The crater, and the trench the comet ploughed coming in, shallowing away from it.
			StarBridge.excavate(level, aim, Math.max(r, len), (x, z) -> {
				// Offsets from the aim to the centre of the block column.
				double dx = x + 0.5 - aim.field_1352, dz = z + 0.5 - aim.field_1350;
				// back is the distance behind the aim against the heading, side the distance
				// across it: heading (1,0) and a column 10 blocks west of the aim give back 10,
				// side near 0.
				double back = -(dx * h.field_1352 + dz * h.field_1350), side = Math.abs(dx * h.field_1350 - dz * h.field_1352);
				// The trench is max(2, r/3) wide and r/4 deep, tapering linearly to nothing at
				// len: r 12, len 40, back 20 give bowl(side, 4, 1.5).
				double trench = back > 0 && back < len ? bowl(side, Math.max(2.0, r / 3.0), r / 4.0 * (1.0 - back / len)) : 0.0;
				// Each column takes the deeper of crater and trench; the dig radius max(r, len)
				// covers the whole trench, and the null surface lays no top block.
				return Math.max(bowl(Math.hypot(dx, dz), r, r / 2.0), trench);
			}, (x, z) -> null, spared(caster), "Halley", BUDGET, TssLink::loaded);
		});
	}

	@Override
	public void startMoon(class_3222 caster, class_243 aim, long seed, MoonParams mp, CastTuning tuning) {
		// 24 times power, rounded, never under 6: power 0.1 gives 2 and so 6, power 1 gives 24;
		// the blast reaches 2r and the bowl is r/3 deep.
		int r = Math.max(6, Math.round(24.0F * mp.power()));
		start(StrikeFx.LUNA, caster, aim, seed, mp.encode(), tuning, 0, mp.impact(), mp.duration(), level -> {
			blast(level, caster, aim, r * 2.0, LUNA_DAMAGE * tuning.damage());
			StarBridge.excavate(level, aim, r, (x, z) -> bowl(Math.hypot(x + 0.5 - aim.field_1352, z + 0.5 - aim.field_1350), r, r / 3.0),
					(x, z) -> null, spared(caster), "Luna", BUDGET, TssLink::loaded);
		});
	}

	@Override
	public void startProxima(class_3222 caster, class_243 aim, long seed, ProximaParams pp, CastTuning tuning) {
		// The plan is kept for the blow, whose depth and surface read its outline.
		ProximaPlan plan = new ProximaPlan(aim, seed, pp);
		// Proxima's clock starts at pp.startTick rather than 0.
		start(StrikeFx.PROXIMA, caster, aim, seed, pp.encode(), tuning, pp.startTick(), ProximaPlan.IMPACT, ProximaPlan.DURATION, level -> {
			blast(level, caster, aim, pp.charRadius(), PROXIMA_DAMAGE * tuning.damage());
			// The bowl's outline wobbles with the plan's edge; burning flares char and scorch around it.
			// Dug out to the outline's widest reach (ProximaPlan.edge, up to 1.11), and a column more
			// for the aim's place in its own column.
			StarBridge.excavate(level, aim, (pp.burns() ? pp.scorchRadius() : pp.bowlRadius()) * 1.11 + 1.0,
					(x, z) -> plan.bowlDepth(plan.horizontal(x + 0.5, z + 0.5) / plan.edge(x + 0.5, z + 0.5)),
					(x, z) -> {
						double r = plan.horizontal(x + 0.5, z + 0.5) / plan.edge(x + 0.5, z + 0.5);
						// r is the distance divided by the outline's edge at that column;
						// non-burning params leave the surface unchanged.
						return !pp.burns() ? null : r < pp.charRadius() ? CHARRED : r < pp.scorchRadius() ? SCORCHED : null;
					}, spared(caster), "Proxima", BUDGET, TssLink::loaded);
			// Radiation covers the bowl radius for radiationTicks from the moment of impact.
			fallout.add(new Fallout(level, aim, pp.bowlRadius(), caster, pp.radiationTicks()));
		});
	}

	@Override
	public boolean proximaRunning(class_3222 player) {
		// Matched by the caster's UUID, so one running Proxima per player is found whatever its
		// strike kind's age.
		return strikes.stream().anyMatch(s -> s.kind == StrikeFx.PROXIMA && s.caster.method_5667().equals(player.method_5667()));
	}

	@Override
	public void startFlare(class_3222 near, class_243 centre, long seed, ProximaParams pp, CastTuning tuning) {
		// A flare is a Proxima strike whose plan starts at its flash.
		startProxima(near, centre, seed, pp, tuning);
	}

	@Override
	public boolean alreadyFlying(boolean moon, class_3222 player) {
		int kind = moon ? StrikeFx.LUNA : StrikeFx.HALLEY;
		return strikes.stream().anyMatch(s -> s.kind == kind && s.caster.method_5667().equals(player.method_5667()));
	}

	/** Starts a strike on the server and sends it to the clients. */
	private void start(int kind, class_3222 caster, class_243 aim, long seed, int[] data, CastTuning tuning,
			int from, int impact, int end, Consumer<class_3218> blow) {
		// The level is fixed at start; the blow lands there even if the caster later changes
		// level.
		class_3218 level = caster.method_51469();
		// Warded before the strike is queued, so the caster is spared from the first tick.
		ward(caster);
		strikes.add(new Strike(kind, caster, tuning, from, impact, end, () -> blow.accept(level)));
		// Clients get the caster's position as origin, the aim as sole target and tuning.speed, so
		// their clocks run at the server's rate.
		ii11lil11i.send(new StrikeFx(kind, caster.method_5667(), caster.method_19538(), new class_243[]{aim},
				caster.method_36454(), seed, data, tuning.speed()));
	}

	/** A parabolic bowl: full depth at the centre, none at the radius. */
	static double bowl(double r, double radius, double depth) {
		// Example: radius 10, depth 5, r 5 gives k 0.5 and depth 3.75; r 10 or more gives 0.
		double k = r / radius;
		return k >= 1.0 ? 0.0 : depth * (1.0 - k * k);
	}

	static class_2338 spared(class_3222 caster) {
		// The block at the caster's position, handed to the excavation.
		return class_2338.method_49638(caster.method_19538());
	}

	static boolean loaded(class_3218 level, int chunkX, int chunkZ) {
		return level.method_14178().method_12123(chunkX, chunkZ);
	}

	/** The living things within range of a point that a strike can touch. */
	static List<class_1309> near(class_3218 level, class_243 at, double range, class_3222 caster) {
		// A cube prefilters the search; the exact spherical distance and affects then decide each
		// entity.
		class_238 box = new class_238(at.field_1352 - range, at.field_1351 - range, at.field_1350 - range,
				at.field_1352 + range, at.field_1351 + range, at.field_1350 + range);
		return level.method_8390(class_1309.class, box,
				e -> e.method_19538().method_1022(at) <= range && StarBridge.affects(e, caster));
	}

	/** Hits what is in range, the harder the nearer. */
	private static void blast(class_3218 level, class_3222 caster, class_243 at, double range, float damage) {
		for (class_1309 e : near(level, at, range, caster)) {
			// Linear falloff: damage 40 over range 30 gives 20 to an entity 15 blocks out and 0 at
			// the edge.
			StarBridge.hit(level, e, caster, damage * (float) (1.0 - e.method_19538().method_1022(at) / range));
		}
	}

	@Override
	public class_243 aimGround(class_3222 player, double maxRange, double divergeRange) {
		return lii11i1li.liiillli1l(player, maxRange, divergeRange);
	}

	@Override
	public void deny(class_3222 player, String message) {
		player.method_7353(class_2561.method_43470(message), true);
	}

	@Override
	public void ward(class_3222 caster) {
		warded.add(caster.method_5667());
	}

	@Override
	public boolean affects(class_1297 entity, class_3222 caster) {
		// Only living entities that pass method_5805 count; the caster is skipped while warded,
		// and so is any player for whom method_7325 is true.
		return entity instanceof class_1309 living && living.method_5805()
				&& !(entity == caster && warded.contains(caster.method_5667()))
				&& !(entity instanceof class_1657 player && player.method_7325());
	}

	@Override
	public void erase(class_3218 level, class_1309 entity, class_3222 caster) {
		entity.method_31472();
	}

	@Override
	public void hit(class_3218 level, class_1309 entity, class_3222 caster, float damage) {
		entity.method_5643(level.method_48963().method_48831(), damage);
		// An entity the hit leaves failing method_5805 goes through erase.
		if (!entity.method_5805()) erase(level, entity, caster);
	}

	@Override
	public boolean liftClear(class_3222 player, class_243 aim, double minHeight, double maxHeight, int samples, boolean eye) {
		class_3218 level = player.method_51469();
		double base = eye ? player.method_33571().field_1351 : aim.field_1351;
		for (int i = 0; i < samples; i++) {
			// Samples spread evenly from minHeight to maxHeight inclusive: 5 samples from 2 to 10
			// give 2, 4, 6, 8, 10, and a single sample checks minHeight only.
			double h = minHeight + (maxHeight - minHeight) * i / Math.max(1, samples - 1);
			// Any sampled block whose state fails method_26215 blocks the lift.
			if (!level.method_8320(class_2338.method_49638(new class_243(aim.field_1352, base + h, aim.field_1350))).method_26215()) return false;
		}
		return true;
	}

	@Override
	public void paint(class_3218 level, Map<class_2338, class_2680> cells) {
		cells.forEach((pos, state) -> level.method_8652(pos, state, 3));
	}

	@Override
	public Excavation.Sink sink(class_3218 level, class_1923 column, int bottom, int solidTop, int cap) {
		int x = column.field_9181, z = column.field_9180;
		return (depth, top) -> {
			// The floor is solidTop minus depth but never below bottom: solidTop 70, depth 8
			// clears y 71 down to 63 from cap and sets the floor at 62.
			int floor = Math.max(bottom, solidTop - depth);
			class_2680 air = class_2246.field_10124.method_9564();
			// Flags 2 | 128: clients hear of it, light is left to relight().
			for (int y = cap; y > floor; y--) level.method_8652(new class_2338(x, y, z), air, 130);
			if (top != null) level.method_8652(new class_2338(x, floor, z), top, 130);
			class_2818 chunk = level.method_14178().method_21730(x >> 4, z >> 4);
			// Pending block entity entries above the floor in this column are dropped along with
			// the blocks just cleared; the floor is returned to the caller.
			if (chunk instanceof ChunkAccessMixin access) {
				access.ss05halley$pendingBlockEntities().keySet().removeIf(p ->
						p.method_10263() == x && p.method_10260() == z && p.method_10264() > floor);
			}
			return floor;
		};
	}

	@Override
	public void relight(class_3218 level, List<class_1923> columns) {
		for (class_1923 c : columns) {
			// Light is rechecked at the top of each carved column, as found by the heightmap.
			int y = level.method_8624(class_2902.class_2903.field_13202, c.field_9181, c.field_9180);
			level.method_14178().method_12130().method_15513(new class_2338(c.field_9181, y, c.field_9180));
		}
	}

	/** Spares the server's spawn protection, a square around the world spawn. */
	@Override
	public boolean spares(class_3218 level, int columnX, int columnZ) {
		int radius = level.method_8503().method_3841();
		class_2338 spawn = level.method_43126();
		// A square, not a circle: radius 16 spares a column 10 east and 16 south of spawn; radius
		// 0 or less spares nothing.
		return radius > 0 && Math.max(Math.abs(columnX - spawn.method_10263()), Math.abs(columnZ - spawn.method_10260())) <= radius;
	}

	@Override
	public Excavation excavate(class_3218 level, class_243 aim, double radius, Excavation.Floor floor,
			Excavation.Surface surface, class_2338 spared, String name, int budget, Excavation.Loader loader) {
		Excavation dig = new Excavation(level, aim, radius, floor, surface, spared, name, budget, loader);
		// The dig is only queued here; tick carves it, up to its budget of columns each server
		// tick.
		digs.add(dig);
		return dig;
	}

	@Override
	public void registerCommands(CommandDispatcher<class_2168> dispatcher) {
		LiteralArgumentBuilder<class_2168> cast = class_2170.method_9247("cast").executes(c -> {
			// Returns 0 after printing the usage line, so the bare command counts as not done.
			c.getSource().method_9213(class_2561.method_43470(CAST_USAGE));
			return 0;
		});
		for (String strike : new String[]{"halley", "luna", "proxima"}) {
			// Each strike name works alone at power 1, or with a power argument.
			cast.then(class_2170.method_9247(strike).executes(c -> cast(c, strike, 1.0F))
					.then(class_2170.method_9244("power", FloatArgumentType.floatArg())
							.executes(c -> cast(c, strike, FloatArgumentType.getFloat(c, "power")))));
		}
		LiteralArgumentBuilder<class_2168> flare = class_2170.method_9247("flare");
		String[] tiers = {"minor", "major", "cataclysm"};
		for (int i = 0; i < tiers.length; i++) {
			// Tiers are ProximaParams.MINOR plus the index, so this array's order must follow
			// those constants.
			int tier = ProximaParams.MINOR + i;
			flare.then(class_2170.method_9247(tiers[i]).executes(c -> flare(c, tier, 1.0F))
					.then(class_2170.method_9244("power", FloatArgumentType.floatArg())
							.executes(c -> flare(c, tier, FloatArgumentType.getFloat(c, "power")))));
		}
		dispatcher.register(class_2170.method_9247("sa").then(cast).then(flare)
				.then(class_2170.method_9247("nocooldown")
						.then(class_2170.method_9247("on").executes(c -> noCooldown(c, true)))
						.then(class_2170.method_9247("off").executes(c -> noCooldown(c, false))))
				.then(class_2170.method_9247("quartet")
						.then(class_2170.method_9247("yes").executes(c -> quartet(c, true)))
						.then(class_2170.method_9247("no").executes(c -> quartet(c, false)))));
	}

	/** A forced cast at the player's aim, free of cooldowns and running spells. */
	private int cast(CommandContext<class_2168> c, String strike, float power) throws CommandSyntaxException {
		class_3222 player = c.getSource().method_9207();
		class_243 aim = StarBridge.aimGround(player, RANGE, DIVERGE);
		// The forced flag and aim override hold only for this call; finally resets them on
		// success, early return or exception alike.
		NoCooldown.forced(true);
		StrikeAim.at(aim);
		try {
			if (!strike.equals("proxima")) {
				// Halley and Luna go through the host's cast entry with their skill index, where
				// StrikeAim replaces the host's aim; Proxima is started here directly.
				il11ill1iil.liiillli1l(player, strike.equals("luna") ? moonIndex() : skillIndex(), power, 1.0F, 1.0F, 0.0F, false, 0);
			} else if (StarBridge.proximaRunning(player)) {
				StarBridge.deny(player, "Proxima is already running");
				return 0;
			} else {
				StarBridge.startProxima(player, aim, seed(), ProximaParams.of(power), new CastTuning(power, 1.0F, 1.0F));
			}
		} finally {
			NoCooldown.forced(false);
			StrikeAim.at(null);
		}
		return 1;
	}

	/** A natural flare on the ground a seeded distance from the player. */
	private int flare(CommandContext<class_2168> c, int tier, float power) throws CommandSyntaxException {
		class_3222 player = c.getSource().method_9207();
		long seed = seed();
		// The angle comes from the seed's low 16 bits and the distance, 32 to 63 blocks, from its
		// next 5 bits; low bits 0x8000 give about pi and bits value 5 gives 37.
		double a = (seed & 0xFFFFL) / 65535.0 * Math.PI * 2.0, d = 32 + (seed >>> 16 & 31L);
		class_243 at = player.method_19538();
		int x = (int) Math.floor(at.field_1352 + Math.cos(a) * d), z = (int) Math.floor(at.field_1350 + Math.sin(a) * d);
		// The flare lands on the ground height the heightmap reports for that column.
		int y = player.method_51469().method_8624(class_2902.class_2903.field_13197, x, z);
		ProximaParams pp = ProximaParams.flare(power, tier);
		StarBridge.startFlare(player, new class_243(x + 0.5, y, z + 0.5), seed, pp, new CastTuning(power, 1.0F, 1.0F));
		// The class of the flare as it runs, its power held to its limits.
		String type = ProximaParams.flareClass(pp.power());
		c.getSource().method_9226(() -> class_2561.method_43470("A class " + type + " flare is on its way"), false);
		return 1;
	}

	private int noCooldown(CommandContext<class_2168> c, boolean on) throws CommandSyntaxException {
		// Sets the choice for the player running the command, then confirms it to them.
		NoCooldown.choose(c.getSource().method_9207(), on);
		c.getSource().method_9226(() -> class_2561.method_43470("No cooldown is " + (on ? "on" : "off") + " for you"), false);
		return 1;
	}

	/** What the client reported on join: whether the Stellar Quartet is installed there. */
	private int quartet(CommandContext<class_2168> c, boolean has) throws CommandSyntaxException {
		// Records the report for the player running the command; nothing is sent back.
		StellarQuartet.tell(c.getSource().method_9207(), has);
		return 1;
	}
}
