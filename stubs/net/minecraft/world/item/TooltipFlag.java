// Stand-in for Minecraft's TooltipFlag (host, not shipped with the mod); the mod does not use it.
package net.minecraft.world.item;

public interface TooltipFlag {
}
