package dev.ss05.halley.compat.v1_6_1.client;

import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.cinematic.Subject;
import cyou.rimuru.rimulib.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.lli1ll11l;

import dev.ss05.halley.client.ConvergenceView;
import dev.ss05.halley.client.FilmPanels;
import dev.ss05.halley.client.FilmView;
import dev.ss05.halley.client.film.MoonStoryboard;
import dev.ss05.halley.compat.v1_6_1.LockedSkill;
import dev.ss05.halley.compat.v1_6_1.StrikeFx;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;

/**
 * The client side of the link to The Shooting Star 1.6.1: builds each strike's effect session,
 * draws the locked skills' cards, keeps the HUD to the newest strike, and runs the films: the
 * camera, the held listener and the film's panels.
 */
public final class StarClientBridge {

    private static final int PANEL = 0xFF8A3C;

    /** The HUD kinds this render withheld, and only those. */
    private static final Set<Integer> WITHHELD = new HashSet<>();

    /** A strike's film: its subject in the director, its takes and what they are filmed around, at its speed. */
    private record Film(Subject subject, MoonStoryboard.Stage stage, List<MoonStoryboard.Take> takes, float speed) {
        /** The film of a Halley or Proxima session, else null. */
        static Film of(lli1ll11l s) {
            if (s instanceof HalleyFxAdapter h) return new Film(h.subject(), h.halley(), h.halley().takes, h.filmSpeed());
            if (s instanceof ProximaFxAdapter p) return new Film(p.subject(), p.proxima(), p.proxima().takes, p.filmSpeed());
            return null;
        }

        /** The end of its last take. */
        int end() {
            return takes.get(takes.size() - 1).to();
        }
    }

    /** The film whose panels are held, where its takes were, and when they shatter. */
    private static Film filming;
    private static int take = -1;
    private static float shatterAt = Float.NaN, now;

    private StarClientBridge() {
    }

    public static lli1ll11l.Payload payload(StrikeFx strike) {
        return new lli1ll11l.Payload(strike.kind(), strike.origin(), strike.data(), strike.speed());
    }

    public static void install() {
        ii11lil11i.factory = sent -> sent instanceof StrikeFx strike ? adapter(strike) : null;
        WhiteSpace.card = (g, font, top, w, skill) -> skill instanceof LockedSkill locked ? LockedCard.draw(g, font, top, w, locked) : -1;
    }

    /** The session for a strike; Halley's and Proxima's films start with it. */
    private static lli1ll11l adapter(StrikeFx strike) {
        switch (strike.kind()) {
            case StrikeFx.HALLEY: return play(new HalleyFxAdapter(strike));
            case StrikeFx.LUNA: return new MoonFxAdapter(strike);
            case StrikeFx.PROXIMA: return play(new ProximaFxAdapter(strike));
            default: return null;
        }
    }

    private static lli1ll11l play(lli1ll11l session) {
        Film film = Film.of(session);
        // The film runs on plan time from the session's start to the last take, in real ticks; its
        // camera is the storyboard's pose at each frame.
        CutsceneDirector.play(film.subject(), (film.end() - film.stage().time(0f)) / film.speed(), 10f, partial -> {
            MoonStoryboard.Pose pose = MoonStoryboard.pose(film.takes(), film.stage(), partial);
            return pose == null ? null : new CutsceneDirector.Shot(pose.pos(), pose.look(), pose.fov(), pose.roll());
        });
        return session;
    }

    /** Withholds every HUD kind but the newest session's, for this HUD render. */
    public static void newestHudsOnly() {
        List<lli1ll11l> sessions = ii11lil11i.SESSIONS;
        if (sessions.isEmpty()) return;
        int newest = sessions.get(sessions.size() - 1).kind;
        for (lli1ll11l s : sessions) {
            // A kind the host already hides stays the host's to give back.
            if (s.kind != newest && ii11lil11i.HIDDEN.add(s.kind)) WITHHELD.add(s.kind);
        }
    }

    public static void allHuds() {
        ii11lil11i.HIDDEN.removeAll(WITHHELD);
        WITHHELD.clear();
    }

    /** Each frame: the film's flags, then its panels. */
    public static void renderFilmHud(class_332 g, float tickDelta) {
        Film film = null;
        float weight = 0f;
        for (lli1ll11l s : ii11lil11i.SESSIONS) {
            Film f = Film.of(s);
            if (f == null) continue;
            float w = CutsceneDirector.weight(f.subject());
            if (w > weight) {
                weight = w;
                film = f;
            }
        }
        FilmView.filmPlaying = weight > 0f;
        FilmView.holdListener = weight > 0f;

        // The panels run on world time, which goes on after the session ends.
        class_638 level = class_310.method_1551().field_1687;
        now = level == null ? now : level.method_8510() + tickDelta;
        if (film != null && !film.equals(filming)) {
            filming = film;
            take = -1;
            shatterAt = Float.NaN;
            FilmPanels.begin(film.takes().size());
            // Drawn from here on: each capture slides into its slot while the film plays.
            FilmPanels.frame = StarClientBridge::panels;
        }
        if (filming == null) return;
        if (Float.isNaN(shatterAt)) {
            // A capture at each cut and one as the film ends (its weight gone or its takes over);
            // then they shatter.
            float t = filming.stage().time(tickDelta);
            int at = MoonStoryboard.take(filming.takes(), t);
            boolean ended = !filming.equals(film) || t >= filming.end();
            if (take >= 0 && (at != take || ended)) FilmPanels.freeze(g, PANEL, now);
            take = at;
            if (ended) shatterAt = now;
        } else if (now >= shatterAt + FilmPanels.SHATTER) {
            FilmPanels.frame = null;
            FilmPanels.clear();
            filming = null;
        }
    }

    private static void panels(class_332 g) {
        FilmPanels.draw(g, g.method_51421(), g.method_51443(), now, shatterAt);
    }

    /** True while a convergence is on screen: it holds the host's camera shake. */
    public static boolean holdShake() {
        // Asked at the world's time, so a view that is over is dropped where no sky is drawn too.
        class_638 level = class_310.method_1551().field_1687;
        return level != null && !ConvergenceView.active(level.method_8510()).isEmpty();
    }

    /** True while a film plays: no screen shake under it. */
    public static boolean shakeOff() {
        return FilmView.filmPlaying;
    }
}
