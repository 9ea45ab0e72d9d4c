// Stand-in for Minecraft's CommandBuildContext (host, not shipped with the mod); the mod does not use it.
package net.minecraft.commands;

public interface CommandBuildContext {
}
