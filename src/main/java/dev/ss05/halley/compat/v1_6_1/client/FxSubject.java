package dev.ss05.halley.compat.v1_6_1.client;

import cyou.rimuru.rimulib.client.cinematic.Subject;
import cyou.rimuru.shootingstardemo.lli1ll11l;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The RimuLib film subject of each effect session: the same one for as long as the session lives.
 */
public final class FxSubject {

    private static final Map<lli1ll11l, Subject> SUBJECTS = new WeakHashMap<>();

    private FxSubject() {
    }

    public static Subject of(lli1ll11l session) {
        return SUBJECTS.computeIfAbsent(session, s -> new Subject("shooting_star_addition:strike" + s.kind));
    }
}
