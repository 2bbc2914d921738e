package dev.ss05.halley.client.film;

import dev.ss05.halley.client.render.ShaderPacks;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_4063;
import net.minecraft.class_631;
import net.minecraft.class_638;

/**
 * Where the camera may be while a film plays: in loaded world within view distance of the
 * viewer, and above solid ground, fluids and tree canopies. A seat outside the loaded chunks
 * is walked back toward the viewer until the world is there around it.
 */
public final class FilmLand {
	private FilmLand() {}

	/** {@code pos}, if the world is loaded there, else the nearest place along the line back to
	 * the viewer where it is, then lifted out of blocks, fluids and over nearby leaves. */
	public static class_243 keep(class_243 pos, class_243 player) {
		class_310 client = class_310.method_1551();
		// No world: the seat is returned unchanged.
		class_638 world = client.field_1687;
		if (world == null) return pos;

		class_631 chunks = world.method_2935();
		// The client's player is preferred to the passed position when there is one.
		class_243 reference = client.field_1724 != null ? client.field_1724.method_19538() : player;
		// Chunk radius allowed around the reference, one less than this option.
		int radius = client.field_1690.method_38521() - 1;

		// Back along the line to the viewer until the chunks around the spot are loaded; after
		// 16 steps the camera is put on the viewer.
		class_243 spot = pos;
		// Each step covers 12% of the remaining way: 100 blocks becomes 88, and after 16 steps
		// about 13 are left; if the world is still not loaded then, the camera goes onto the
		// reference.
		for (int i = 0; i <= 16 && !loadedAround(chunks, spot, reference, radius); i++)
			if (i == 16) spot = reference; else spot = spot.method_35590(reference, 0.12);

		// Computed once; the lifts below change only height, so x and z stay valid.
		int x = class_3532.method_15357(spot.field_1352), z = class_3532.method_15357(spot.field_1350);
		class_2338 head = class_2338.method_49638(spot);
		// Inside a solid block: lift to standing height over the ground.
		if (chunks.method_12123(x >> 4, z >> 4) && !world.method_8320(head).method_26220(world, head).method_1110())
			spot = new class_243(spot.field_1352, Math.max(spot.field_1351, world.method_8624(class_2902.class_2903.field_13197, x, z) + 1.6), spot.field_1350);
		class_2338 sit = class_2338.method_49638(spot);
		// In a fluid: lift above the surface.
		if (chunks.method_12123(x >> 4, z >> 4) && !world.method_8316(sit).method_15769())
			spot = new class_243(spot.field_1352, Math.max(spot.field_1351, world.method_8624(class_2902.class_2903.field_13197, x, z) + 1.2), spot.field_1350);
		// Near leaves: lift above the highest canopy around.
		double skirt = Double.NEGATIVE_INFINITY;
		// A 5 by 5 sample every 2 blocks, out to 4 each way; with no leaves found, skirt stays
		// negative infinity and nothing is lifted.
		for (int dx = -4; dx <= 4; dx += 2) for (int dz = -4; dz <= 4; dz += 2) {
			int cx = class_3532.method_15357(spot.field_1352) + dx, cz = class_3532.method_15357(spot.field_1350) + dz;
			if (!chunks.method_12123(cx >> 4, cz >> 4)) continue;
			int top = world.method_8624(class_2902.class_2903.field_13197, cx, cz);
			// The block tested is the one just under the column's top.
			if (world.method_8320(new class_2338(cx, top - 1, cz)).method_26164(class_3481.field_15503))
				skirt = Math.max(skirt, top);
		}
		// Top 70: a spot at 71.4 goes to 72.2, while one at 71.6 stays put.
		if (spot.field_1351 < skirt + 1.5) spot = new class_243(spot.field_1352, skirt + 2.2, spot.field_1350);
		return spot;
	}

	/** The cloud height of the current world, or NaN when there is no world, or clouds are
	 * off and no shaderpack is active. */
	public static double cloudHeight() {
		class_310 client = class_310.method_1551();
		if (client.field_1687 == null) return Double.NaN;
		// With a shaderpack active, the height is returned even when clouds are off.
		if (!ShaderPacks.active() && client.field_1690.method_1632() == class_4063.field_18162)
			return Double.NaN;
		return client.field_1687.method_28103().method_28108();
	}

	/** Whether the chunk at {@code spot} is within {@code radius} chunks of {@code reference} and it
	 * and its four neighbours are loaded. */
	private static boolean loadedAround(class_631 chunks, class_243 spot, class_243 reference, int radius) {
		// Flooring then shifting by 4 gives the chunk index for negative coordinates too: x = -1
		// is chunk -1.
		int cx = class_3532.method_15357(spot.field_1352) >> 4, cz = class_3532.method_15357(spot.field_1350) >> 4;
		// Too far on either axis alone counts as outside.
		if (Math.abs(cx - (class_3532.method_15357(reference.field_1352) >> 4)) > radius
				|| Math.abs(cz - (class_3532.method_15357(reference.field_1350) >> 4)) > radius) return false;
		// The chunk and the four chunks sharing an edge with it; diagonal chunks are not checked.
		return chunks.method_12123(cx, cz) && chunks.method_12123(cx + 1, cz)
				&& chunks.method_12123(cx - 1, cz) && chunks.method_12123(cx, cz + 1) && chunks.method_12123(cx, cz - 1);
	}
}
