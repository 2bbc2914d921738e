/*
 * Builds a ProximaFx over the strike payload whose Host clock, tick and duration all shift by the
 * plan's start tick, so session time 0 lines up with plan tick startTick. Range comes from the
 * scorch radius, and screen effects reuse the moon adapter's Screen wrapper.
 */
package dev.ss05.halley.compat.v1_6_1.client;

import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.cinematic.Subject;
import cyou.rimuru.rimulib.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.ili111il1ii;
import cyou.rimuru.shootingstardemo.lli1ll11l;

import dev.ss05.halley.ProximaPlan;
import dev.ss05.halley.client.luna.MoonFx;
import dev.ss05.halley.client.proxima.ProximaFx;
import dev.ss05.halley.compat.v1_6_1.StrikeFx;

import javax.annotation.Nullable;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Binds {@link ProximaFx} to the Shooting Star session the way
 * {@link HalleyFxAdapter} does, except that Proxima reads the session clock offset by
 * its start tick, and the duration handed to the session is shortened by that same
 * amount. It reaches the game through {@link MoonFx.Host}.
 */
final class ProximaFxAdapter extends lli1ll11l {

    private final ProximaFx fx;

    ProximaFxAdapter(StrikeFx strike) {
        super(StarClientBridge.payload(strike));
        Subject subject = FxSubject.of(this);
        this.fx = new ProximaFx(new MoonFx.Host() {
            @Override public float filmWeight() { return CutsceneDirector.weight(subject); }
            @Override public float filmTime(float partial) { return CutsceneDirector.time(subject, partial); }
            // Session clock plus the start offset, for example startTick 40 and session clock 10
            // give plan time 50.
            @Override public float clock(float partial) { return i1Ii11l(partial) + start(); }
            @Override public float speed() { return liiiIll; }
            @Override public void shake(class_243 source, float amount, double range) {
                ii11lil11i.liiillli1l(source, amount, range);
            }
            @Override @Nullable public class_3414 remoteSound(boolean press) {
                return class_7923.field_41172.method_10223(
                        class_2960.method_60655("shooting_star_demo", press ? "star_press" : "star_arm"));
            }
        }, strike.casterId(), i1Ii11l, strike.seed(), strike.targets());
    }

    ProximaFx proxima() {
        return fx;
    }

    Subject subject() {
        return FxSubject.of(this);
    }

    float filmSpeed() {
        return liiiIll;
    }

    private int start() {
        // Returns 0 while fx is still unassigned, which it is until the ProximaFx constructor has
        // returned.
        return fx == null ? 0 : fx.plan.params.startTick();
    }

    public void liiillli1l(class_310 minecraft, class_638 level, int t) {
        // Adds the same start offset as clock, so tick and clock agree on plan time.
        fx.tick(class_310.method_1551(), level, t + start());
    }

    public int liiillli1l() {
        // The session runs only the remainder of the plan, for example DURATION 300 with startTick
        // 40 gives 260 ticks.
        return ProximaPlan.DURATION - start();
    }

    public void liiillli1l_2() {
        fx.removed();
    }

    public double liiillli1l_3() {
        // For example, scorchRadius 50 gives 900 + 200 = 1100.
        return 900.0 + fx.plan.params.scorchRadius() * 4.0;
    }

    public void liiillli1l(ili111il1ii frame, ScreenFx screen) {
        // Uses MoonFxAdapter.Screen rather than a wrapper of its own, reading the partial tick
        // inline.
        fx.screen(new MoonFxAdapter.Screen(screen), class_310.method_1551().method_60646().method_60637(true));
    }
}
