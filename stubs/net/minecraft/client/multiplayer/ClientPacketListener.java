// Stand-in for Minecraft's ClientPacketListener (host, not shipped with the mod): the player's connection.
// Client commands run here as Fabric API runs them; the game's server is not rebuilt, so a command meant
// for it is printed, like "[server] /p kick bob".
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class ClientPacketListener {
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final ClientSuggestionProvider suggestionsProvider = new ClientSuggestionProvider();

    /** The host's part of a player joining: the player is made and the client commands are registered. */
    public void handleLogin(GameProfile profile) {
        Minecraft.getInstance().player = new LocalPlayer(profile, this);
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, null);
    }

    public ClientSuggestionProvider getSuggestionsProvider() {
        return suggestionsProvider;
    }

    public void sendCommand(String command) {
        if (!commands.hasCommand(command.split(" ")[0])) {
            System.out.println("[server] /" + command);
            return;
        }
        try {
            commands.execute(command, suggestionsProvider);
        } catch (CommandSyntaxException e) {
            Minecraft.getInstance().player.sendSystemMessage(Component.literal("§c" + e.getMessage()));
        }
    }
}
