// Stand-in for Minecraft's PlayerChatMessage (host, not shipped with the mod); the mod does not use it.
package net.minecraft.network.chat;

public final class PlayerChatMessage {
}
