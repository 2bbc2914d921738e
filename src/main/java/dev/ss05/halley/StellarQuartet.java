/*
 * Reports whether the star_quartet mod is loaded on this side, and keeps a per-player record of
 * whether each player has it unlocked, as set through tell.
 */
package dev.ss05.halley;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public final class StellarQuartet {
    public static final String MOD_ID = "star_quartet";
    public static final boolean REQUIRED = true;

    /**
     * Keyed by player UUID. Players never reported, or removed by forget, count as not unlocked.
     */
    private static final Map<UUID, Boolean> HAS = new ConcurrentHashMap<>();

    private StellarQuartet() {
    }

    public static boolean installedHere() {
        return FabricLoader.getInstance().isModLoaded(MOD_ID);
    }

    public static boolean unlocked(class_3222 player) {
        return HAS.getOrDefault(player.method_5667(), false).booleanValue();
    }

    public static void tell(class_3222 player, boolean has) {
        HAS.put(player.method_5667(), has);
    }

    public static void forget(class_3222 player) {
        HAS.remove(player.method_5667());
    }
}
