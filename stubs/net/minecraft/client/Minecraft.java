// Stand-in for Minecraft's client (host, not shipped with the mod): the player and the main thread's queue.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player, set when one joins. */
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Runs the task at once, on the caller's thread, where the game would run it on its main thread. */
    public void execute(Runnable task) {
        task.run();
    }
}
