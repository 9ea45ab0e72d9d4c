package xyz.jallavan.stl

import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component

/**
 * Small utility methods for sending chat messages to the local player.
 * Send operations are made safe by dispatching to the Minecraft main thread.
 */
object Utils {

    /**
     * Mod tag displayed in chat messages.
     */
    var PREFIX: String = "§3[§bSTL§3]"

    /**
     * Sends [text] to the in-game chat for the local player.
     * This method schedules the send on the Minecraft main thread.
     */
    fun sendMessage(text: String) {
        val mc = Minecraft.getInstance()
        // The player lookup happens inside the task, so a null player when it runs drops the
        // message quietly.
        mc.execute {
            mc.player?.sendSystemMessage(Component.literal(text))
        }
    }

    /**
     * Sends a regular chat message with the [PREFIX] tag.
     */
    fun modMessage(text: String) {
        sendMessage("$PREFIX §r$text")
    }

    /**
     * Strips common Minecraft formatting codes from [text] and returns the plain string.
     */
    fun stripFormatting(text: String): String {
        // Returns the input unchanged when stripping gives null.
        return ChatFormatting.stripFormatting(text) ?: text
    }
}
