// Stand-in for Fabric API's FabricClientCommandSource (host, not shipped with the mod).
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
