// Stand-in for Minecraft's OggAudioStream (class_4228): rejects data not starting with "OggS".
package net.minecraft;
import java.io.*;
public class class_4228 implements class_4234 {
	private final InputStream in;
	public class_4228(InputStream in) throws IOException {
		this.in = in;
		if (!new String(in.readNBytes(4), "ISO-8859-1").equals("OggS")) throw new IOException("Not an Ogg stream");
	}
	public void close() throws IOException { in.close(); }
}
