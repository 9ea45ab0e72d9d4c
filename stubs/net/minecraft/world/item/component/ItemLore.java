// Stand-in for Minecraft's ItemLore (host, not shipped with the mod): an item's lore lines.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
