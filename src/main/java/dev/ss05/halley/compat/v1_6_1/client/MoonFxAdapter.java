package dev.ss05.halley.compat.v1_6_1.client;

import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.cinematic.Subject;
import cyou.rimuru.rimulib.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.ii11lil11i;
import cyou.rimuru.shootingstardemo.ili111il1ii;
import cyou.rimuru.shootingstardemo.lli1ll11l;

import dev.ss05.halley.MoonParams;
import dev.ss05.halley.client.luna.MoonFx;
import dev.ss05.halley.compat.v1_6_1.StrikeFx;

import javax.annotation.Nullable;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Binds {@link MoonFx} to the Shooting Star effect session the way {@link HalleyFxAdapter}
 * binds Halley: the session clock, its film subject, shake, and screen effects through
 * RimuLib's {@link ScreenFx}.
 */
final class MoonFxAdapter extends lli1ll11l {

    private final MoonFx fx;
    private final int duration;

    MoonFxAdapter(StrikeFx strike) {
        super(StarClientBridge.payload(strike));
        Subject subject = FxSubject.of(this);
        this.fx = new MoonFx(new MoonFx.Host() {
            @Override public float filmWeight() { return CutsceneDirector.weight(subject); }
            @Override public float filmTime(float partial) { return CutsceneDirector.time(subject, partial); }
            @Override public float clock(float partial) { return MoonFxAdapter.this.i1Ii11l(partial); }
            @Override public float speed() { return MoonFxAdapter.this.liiiIll; }
            @Override public void shake(class_243 source, float amount, double range) {
                ii11lil11i.liiillli1l(source, amount, range);
            }
            @Override @Nullable public class_3414 remoteSound(boolean press) {
                return class_7923.field_41172.method_10223(
                        class_2960.method_60655("shooting_star_demo", press ? "star_press" : "star_arm"));
            }
        }, strike.casterId(), liiillli1l, i1Ii11l, strike.seed(), strike.targets());
        this.duration = MoonParams.decode(i1Ii11l).duration();
    }

    public void liiillli1l(class_310 minecraft, class_638 level, int t) {
        fx.tick(class_310.method_1551(), level, t);
    }

    public int liiillli1l() {
        return duration;
    }

    public void liiillli1l_2() {
        fx.removed();
    }

    public double liiillli1l_3() {
        // The moon is in the sky for everyone a long way round.
        return 2048.0;
    }

    public void liiillli1l(ili111il1ii frame, ScreenFx screen) {
        fx.screen(new Screen(screen), class_310.method_1551().method_60646().method_60637(true));
    }

    /**
     * Forwards MoonFx's and ProximaFx's screen effects to RimuLib's {@link ScreenFx}, keeping
     * the strongest request for each effect, as HalleyFxAdapter's does.
     */
    record Screen(ScreenFx fx) implements MoonFx.Screen {

        @Override public void shake(float k) { fx.shake = Math.max(fx.shake, k); }

        @Override public void aberration(float k) { fx.aberration = Math.max(fx.aberration, k); }

        @Override public void zoomBlur(float k) { fx.zoomBlur = Math.max(fx.zoomBlur, k); }

        @Override public void bloom(float k, float radius) {
            // As in HalleyFxAdapter, a near-zero bloom does not widen the radius.
            if (k > 0.001f) {
                fx.bloom = Math.max(fx.bloom, k);
                fx.bloomRadius = Math.max(fx.bloomRadius, radius);
            }
        }

        @Override public void desaturate(float k) { fx.desaturate = Math.max(fx.desaturate, k); }

        @Override public void flash(int rgb, float k) { fx.addFlash(rgb, k); }

        @Override public void vignette(int rgb, float k) { fx.addVignette(rgb, k); }
    }
}
