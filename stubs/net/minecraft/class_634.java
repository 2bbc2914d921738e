// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634).
package net.minecraft;
public class class_634 {
	public java.util.function.Consumer<String> commands = c -> {};
	public void method_45730(String command) { commands.accept(command); }
}
