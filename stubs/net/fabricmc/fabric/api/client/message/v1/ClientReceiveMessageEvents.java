// Stand-in for Fabric API's ClientReceiveMessageEvents (host, not shipped with the mod): fired for each
// message from the server.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;
import java.time.Instant;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

/**
 * Only GAME and CHAT exist here, while Fabric API's class also has ALLOW_GAME, ALLOW_CHAT,
 * MODIFY_GAME, GAME_CANCELED and CHAT_CANCELED events.
 */
public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
            listeners.forEach(listener -> listener.onReceiveGameMessage(message, overlay)));
    public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, time) ->
            listeners.forEach(listener -> listener.onReceiveChatMessage(message, signedMessage, sender, params, time)));

    @FunctionalInterface
    public interface Game {
        void onReceiveGameMessage(Component message, boolean overlay);
    }

    @FunctionalInterface
    public interface Chat {
        void onReceiveChatMessage(Component message, PlayerChatMessage signedMessage, GameProfile sender,
                                  ChatType.Bound params, Instant receptionTimestamp);
    }
}
