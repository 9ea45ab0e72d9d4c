// Stand-in for Minecraft's ClickEvent (host, not shipped with the mod).
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {
    }
}
