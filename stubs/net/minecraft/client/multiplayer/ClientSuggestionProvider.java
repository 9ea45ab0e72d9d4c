// Stand-in for Minecraft's ClientSuggestionProvider (host, not shipped with the mod), a Fabric client
// command source as Fabric API makes it in the game.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class ClientSuggestionProvider implements FabricClientCommandSource {
}
