// Stand-in for the game's start (Fabric Loader and Minecraft are not rebuilt). It does the host's part:
// loads the mod's client entrypoint from fabric.mod.json, lets the player join, and then hands on each line
// of standard input: "/cmd" is typed in chat, "item <lore>|<lore>|..." shows a Party Finder screen holding
// one player head with that lore, and any other line is a message from the server. The game folder is the
// working directory (config/ under it).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import xyz.jallavan.stl.ThrowerList;

public final class Start {
    /** args[0]: the player's name. */
    public static void main(String[] args) throws Exception {
        if (System.getProperty("stl.profileApi") == null) {
            HttpServer profiles = ProfileApi.start(Path.of("stubs/accounts.txt"), 0);
            System.setProperty("stl.profileApi", "http://127.0.0.1:" + profiles.getAddress().getPort());
        }
        load(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            handle(line);
        }
        Thread.sleep(1000); // pending lookups and scheduled party commands
        System.exit(0);
    }

    /** Fabric Loader's part: the client entrypoint through the "kotlin" adapter; then the player joins. */
    public static void load(String playerName) throws Exception {
        try (Reader json = new InputStreamReader(Start.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the first client entrypoint is loaded, unlike Fabric Loader, which runs every
            // one listed.
            JsonObject entrypoint = JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints")
                    .getAsJsonArray("client").get(0).getAsJsonObject();
            // The adapter hands on the instance of the Kotlin object.
            Object mod = Class.forName(entrypoint.get("value").getAsString()).getField("INSTANCE").get(null);
            ((ClientModInitializer) mod).onInitializeClient();
        }
        new ClientPacketListener().handleLogin(new GameProfile(UUID.randomUUID(), playerName));
    }

    public static void handle(String line) {
        if (line.startsWith("/")) {
            Minecraft.getInstance().player.connection.sendCommand(line.substring(1));
        } else if (line.startsWith("item ")) {
            ItemStack head = new ItemStack(Items.PLAYER_HEAD);
            head.set(DataComponents.LORE, new ItemLore(Arrays.stream(line.substring(5).split("\\|"))
                    .map(lore -> (Component) Component.literal(lore)).toList()));
            head.getTooltipLines(null, null).forEach(tooltip -> System.out.println("[tooltip] " + tooltip.getString()));
            AbstractContainerScreen<?> screen = new AbstractContainerScreen<Object>(Component.literal("Party Finder")) {
            };
            // Where the woven mixin calls it, at the head of extractSlot.
            ThrowerList.INSTANCE.onRenderSlot(screen, new GuiGraphicsExtractor(), new Slot(head, 8, 18));
        } else {
            ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(Component.literal(line), false);
        }
    }
}
