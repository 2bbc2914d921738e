// Stand-in for Minecraft's SoundManager (class_1144): records sounds started/stopped; tick() ticks tickable ones.
package net.minecraft;
import java.util.*;
public class class_1144 {
	public final List<class_1113> playing = new ArrayList<>(), started = new ArrayList<>(), stopped = new ArrayList<>();
	public class_243 listener;
	/**
	 * Only records the sound; the real manager loads and plays audio.
	 */
	public void method_4873(class_1113 s) { started.add(s); playing.add(s); }
	public void method_4870(class_1113 s) { if (playing.remove(s)) stopped.add(s); }
	public boolean method_4877(class_1113 s) { return playing.contains(s); }
	public void method_4876(class_4184 camera) { listener = camera.method_19326(); }
	public void tick() {
		for (class_1113 s : List.copyOf(playing)) if (s instanceof class_1117 t) {
			if (!t.method_4793()) t.method_16896();
			if (t.method_4793()) method_4870(s);
		}
	}
}
