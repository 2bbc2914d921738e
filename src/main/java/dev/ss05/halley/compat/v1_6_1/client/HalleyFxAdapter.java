/*
 * Wraps a strike's payload in the session base class and builds one HalleyFx, whose Host reads the
 * camera subject's cutscene weight and time, the inherited clock and speed, and routes camera
 * shake and sound lookups. Every session entry point (tick, duration, removal, range, screen
 * effects and HUD) delegates to that single HalleyFx. Duration and range both come from the plan
 * that HalleyFx holds.
 */
package dev.ss05.halley.compat.v1_6_1.client;

import cyou.rimuru.rimulib.client.api.UiApi;
import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.cinematic.Subject;
import cyou.rimuru.rimulib.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.ili111il1ii;
import cyou.rimuru.shootingstardemo.lli1ll11l;

import dev.ss05.halley.HalleyPlan;
import dev.ss05.halley.client.HalleyFx;
import dev.ss05.halley.client.HalleyHud;
import dev.ss05.halley.compat.v1_6_1.StrikeFx;

import javax.annotation.Nullable;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Binds {@link HalleyFx} to the Shooting Star effect session. {@link HalleyFx.Host}
 * is how the sky strike reaches back into the game: it samples this session's camera
 * subject, asks RimuLib's {@link CutsceneDirector} how much of the film is in it, and
 * hands screen effects to RimuLib's {@link ScreenFx}.
 */
final class HalleyFxAdapter extends lli1ll11l {

    private final HalleyFx fx;

    HalleyFxAdapter(StrikeFx strike) {
        super(StarClientBridge.payload(strike));
        // The subject is taken once and captured by the anonymous Host, so every film weight and
        // time query uses this same value.
        Subject subject = subject();
        this.fx = new HalleyFx(new HalleyFx.Host() {
            @Override public float filmWeight() { return CutsceneDirector.weight(subject); }
            @Override public float filmTime(float partial) { return CutsceneDirector.time(subject, partial); }
            @Override public float clock(float partial) { return HalleyFxAdapter.this.i1Ii11l(partial); }
            @Override public float speed() { return HalleyFxAdapter.this.liiiIll; }
            @Override public void shake(class_243 source, float amount, double range) {
                ii11lil11i.liiillli1l(source, amount, range);
            }
            // Looks up star_press or star_arm in the sound registry under the shooting_star_demo
            // namespace; the result is marked nullable, so callers must cope with a missing sound.
            @Override @Nullable public class_3414 remoteSound(boolean press) {
                return class_7923.field_41172.method_10223(
                        class_2960.method_60655("shooting_star_demo", press ? "star_press" : "star_arm"));
            }
        }, strike.casterId(), liiillli1l, i1Ii11l, strike.yaw(), strike.seed(), strike.targets());
    }

    HalleyFx halley() {
        return fx;
    }

    /**
     * Partial tick from the client timer, shared by the screen-effect and HUD paths.
     */
    private static float partial() {
        return class_310.method_1551().method_60646().method_60637(true);
    }

    Subject subject() {
        return FxSubject.of(this);
    }

    float filmSpeed() {
        return liiiIll;
    }

    public void liiillli1l(class_310 minecraft, class_638 level, int t) {
        // Ticks with the client singleton rather than the minecraft argument, passing the level
        // and tick through unchanged.
        fx.tick(class_310.method_1551(), level, t);
    }

    public int liiillli1l() {
        return fx.plan.duration;
    }

    public void liiillli1l_2() {
        fx.removed();
    }

    public double liiillli1l_3() {
        HalleyPlan p = fx.plan;
        // Range grows with the plan's size, for example trenchLength 200, craterRadius 40 and
        // blastReach 3 give 700 + 200 + 120 = 1020.
        return 700.0 + p.params.trenchLength() + p.params.craterRadius() * p.params.blastReach();
    }

    public void liiillli1l(ili111il1ii frame, ScreenFx screen) {
        // A fresh Screen record wraps the frame's ScreenFx on every call, so no effect state is
        // kept between frames.
        fx.screen(new Screen(screen), partial());
    }

    public void liiillli1l(class_332 graphics, ili111il1ii frame) {
        // The world overlay is drawn before the marker; each call reads the partial tick again.
        HalleyHud.world(graphics, fx, partial(), UiApi.width(graphics));
        HalleyHud.marker(graphics, fx, partial(), UiApi.width(graphics), UiApi.height(graphics));
    }

    /**
     * Forwards HalleyFx's screen effects to RimuLib's {@link ScreenFx}, keeping the
     * strongest request for each effect.
     */
    private record Screen(ScreenFx fx) implements HalleyFx.Screen {

        /**
         * Taking the maximum keeps the strongest of several requests in a frame, for example 0.3
         * then 0.6 then 0.2 leaves shake at 0.6.
         */
        @Override public void shake(float k) { fx.shake = Math.max(fx.shake, k); }

        @Override public void aberration(float k) { fx.aberration = Math.max(fx.aberration, k); }

        @Override public void zoomBlur(float k) { fx.zoomBlur = Math.max(fx.zoomBlur, k); }

        @Override public void bloom(float k, float radius) {
            // Requests at or below 0.001 are dropped, so a near-zero bloom cannot still widen
            // bloomRadius.
            if (k > 0.001f) {
                fx.bloom = Math.max(fx.bloom, k);
                fx.bloomRadius = Math.max(fx.bloomRadius, radius);
            }
        }

        @Override public void desaturate(float k) { fx.desaturate = Math.max(fx.desaturate, k); }

        @Override public void flash(int rgb, float k) { fx.addFlash(rgb, k); }

        @Override public void vignette(int rgb, float k) { fx.addVignette(rgb, k); }

        @Override
        public void impact(float strength, int mode, class_243 focus) {
            // The world-space focus is projected to a two-element screen coordinate pair, whose
            // entries become the impact's position.
            float[] uv = ii11lil11i.liiillli1l(focus);
            fx.addImpact(strength, mode, uv[0], uv[1]);
        }

        @Override
        public void stoppedWorld(float k, float fps) {
            frozen(fx, k, fps);
        }
    }

    /**
     * Forwards to the static liiillli1l(ScreenFx, float, float) reachable from this class, because
     * the Screen record cannot call it through an instance.
     */
    private static void frozen(ScreenFx screen, float k, float fps) {
        liiillli1l(screen, k, fps);
    }
}
