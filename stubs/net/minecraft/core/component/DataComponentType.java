// Stand-in for Minecraft's DataComponentType (host, not shipped with the mod): the key of an item's data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
