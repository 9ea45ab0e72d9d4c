// Stand-in for Minecraft's Items (host, not shipped with the mod).
package net.minecraft.world.item;

public final class Items {
    public static final Item PLAYER_HEAD = new Item("Player Head");
}
