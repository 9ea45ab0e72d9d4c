// Stand-in for Minecraft's Item (host, not shipped with the mod): a kind of item, with its name.
package net.minecraft.world.item;

public class Item {
    final String name;

    public Item(String name) {
        this.name = name;
    }

    public interface TooltipContext {
    }
}
