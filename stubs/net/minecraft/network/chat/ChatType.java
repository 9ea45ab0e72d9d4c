// Stand-in for Minecraft's ChatType (host, not shipped with the mod); the mod does not use it.
package net.minecraft.network.chat;

public final class ChatType {
    public static final class Bound {
    }
}
