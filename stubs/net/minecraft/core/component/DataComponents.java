// Stand-in for Minecraft's DataComponents (host, not shipped with the mod).
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>();
}
