// Stand-in for Minecraft's SoundLoader (class_4237): opens assets/<ns>/sounds/<path>.ogg from the classpath.
package net.minecraft;
import java.io.*;
import java.util.concurrent.*;
public class class_4237 {
	/**
	 * repeatInstantly is ignored; the real loader then returns a looping stream.
	 */
	public CompletableFuture<class_4234> method_19744(class_2960 id, boolean repeatInstantly) {
		String res = "assets/" + id.method_12836() + "/sounds/" + id.method_12832() + ".ogg";
		return CompletableFuture.supplyAsync(() -> {
			try (InputStream in = class_4237.class.getClassLoader().getResourceAsStream(res)) {
				if (in == null) throw new FileNotFoundException(res);
				return new class_4228(new ByteArrayInputStream(in.readAllBytes()));
			} catch (IOException e) {
				throw new CompletionException(e);
			}
		}, class_156.method_18349());
	}
}
