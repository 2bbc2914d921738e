package dev.ss05.halley.world;

import dev.ss05.halley.HalleyAddon;
import dev.ss05.halley.compat.StarBridge;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * A crater carved around an aim within a radius, a budget of columns each server tick, nearest
 * columns first. Columns are handed around as a class_1923 holding the block x and z.
 */
public final class Excavation {

	/** Lowers one block column. */
	public interface Sink {
		/**
		 * Sinks the ground {@code depth} blocks, clears the column above the new floor and puts
		 * {@code top} on it unless null. Returns the new floor's y.
		 */
		int lower(int depth, @Nullable class_2680 top);
	}

	/** How many blocks the column at x, z sinks. */
	public interface Floor {
		double depth(int x, int z);
	}

	/** The block put on the new floor of the column at x, z, or null to leave it. */
	public interface Surface {
		@Nullable
		class_2680 top(int x, int z);
	}

	/** Whether a chunk is ready to carve; columns of other chunks are skipped. */
	public interface Loader {
		boolean ready(class_3218 level, int chunkX, int chunkZ);
	}

	private final class_3218 level;
	private final int x0, z0;
	private final double radius;
	private final Floor floor;
	private final Surface surface;
	private final class_2338 spared;
	private final String name;
	private final int budget;
	private final Loader loader;
	/** The columns left in the current ring, as x and z offsets. */
	private final ArrayDeque<int[]> ring = new ArrayDeque<>();
	private int band = -1, carved, skipped;

	public Excavation(class_3218 level, class_243 aim, double radius, Floor floor, Surface surface,
			class_2338 spared, String name, int budget, Loader loader) {
		this.level = level;
		this.x0 = class_3532.method_15357(aim.field_1352);
		this.z0 = class_3532.method_15357(aim.field_1350);
		this.radius = radius;
		this.floor = floor;
		this.surface = surface;
		this.spared = spared;
		this.name = name;
		this.budget = budget;
		this.loader = loader;
	}

	/** Carves up to the budget's columns; true once every column is done. */
	public boolean tick() {
		List<class_1923> lowered = new ArrayList<>();
		for (int n = 0; n < budget; n++) {
			int[] d = next();
			if (d == null) break;
			int x = x0 + d[0], z = z0 + d[1];
			if (carve(x, z)) lowered.add(new class_1923(x, z));
		}
		if (!lowered.isEmpty()) StarBridge.relight(level, lowered);
		boolean done = ring.isEmpty() && band >= radius;
		if (done) HalleyAddon.LOG.info("{}: carved {} columns, skipped {}", name, carved, skipped);
		return done;
	}

	private boolean carve(int x, int z) {
		if (x == spared.method_10263() && z == spared.method_10260()) return false;
		int depth = (int) Math.round(floor.depth(x, z));
		class_2680 top = surface.top(x, z);
		if (depth <= 0 && top == null) return false;
		if (!loader.ready(level, x >> 4, z >> 4) || StarBridge.spares(level, x, z)) {
			skipped++;
			return false;
		}
		// The ground is what blocks motion; everything up to the highest block above it goes.
		int solidTop = level.method_8624(class_2902.class_2903.field_13197, x, z) - 1;
		int cap = level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
		StarBridge.sink(level, new class_1923(x, z), level.method_31607() + 1, solidTop, cap).lower(depth, top);
		carved++;
		return true;
	}

	/** The next column offset, nearest first: ring k holds the columns with k - 1 < distance <= k. */
	@Nullable
	private int[] next() {
		while (ring.isEmpty() && band < radius) {
			band++;
			long lo = band == 0 ? -1 : (long) (band - 1) * (band - 1), hi = Math.min((long) band * band, (long) Math.floor(radius * radius));
			List<int[]> found = new ArrayList<>();
			for (int dx = -band; dx <= band; dx++) {
				long dx2 = (long) dx * dx;
				for (int dz = (int) Math.sqrt(Math.max(0, lo - dx2)); (long) dz * dz + dx2 <= hi; dz++) {
					if ((long) dz * dz + dx2 <= lo) continue;
					found.add(new int[]{dx, dz});
					if (dz != 0) found.add(new int[]{dx, -dz});
				}
			}
			found.sort(Comparator.comparingLong(d -> (long) d[0] * d[0] + (long) d[1] * d[1]));
			ring.addAll(found);
		}
		return ring.poll();
	}
}
