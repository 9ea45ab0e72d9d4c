// Stand-in for Minecraft's LocalPlayer (host, not shipped with the mod): the player and its connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public final ClientPacketListener connection;
    private final GameProfile gameProfile;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        this.gameProfile = gameProfile;
        this.connection = connection;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /** Prints the line the player sees: the text without formatting codes, then any click command. */
    public void sendSystemMessage(Component message) {
        StringBuilder line = new StringBuilder(ChatFormatting.stripFormatting(message.getString()));
        Stream.concat(Stream.of(message), message.getSiblings().stream()).forEach(part -> {
            if (part.getStyle().clickEvent() instanceof ClickEvent.RunCommand run) {
                line.append(" [click: ").append(run.command()).append(']');
            }
        });
        // This goes to standard output, while the game's player shows it in the chat window.
        System.out.println(line);
    }
}
