// Stand-in for Minecraft's HoverEvent (host, not shipped with the mod).
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
