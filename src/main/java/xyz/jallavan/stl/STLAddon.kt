/*
 * Client entry point: loads the stored thrower and config data, then hooks the mod into the
 * client. Commands go to CommandRegistry, game and chat messages go as plain text to
 * ThrowerList.onChatMessage, and item tooltips are rewritten from the result of
 * ThrowerList.processTooltipLines.
 */
package xyz.jallavan.stl

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents
import xyz.jallavan.stl.commands.CommandRegistry
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData

object STLAddon : ClientModInitializer {

    override fun onInitializeClient() {
        // Load persisted data.
        ThrowerData.load()
        ConfigData.load()

        // Register all Brigadier commands.
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ ->
            CommandRegistry.registerAll(dispatcher)
        }

        // Listen for chat messages (covers game + chat channel).
        ClientReceiveMessageEvents.GAME.register { message, _ ->
            ThrowerList.onChatMessage(message.string)
        }
        ClientReceiveMessageEvents.CHAT.register { message, _, _, _, _ ->
            ThrowerList.onChatMessage(message.string)
        }

        // Mark Party Finder tooltips that name a listed player.
        ItemTooltipCallback.EVENT.register { stack, _, _, lines ->
            val marked = ThrowerList.processTooltipLines(stack, lines.toList())
            // The handler gets a copy made by toList, so clearing here does not empty its input.
            // Calling clear and then addAll puts the result back into the same list object the
            // event holds.
            lines.clear()
            lines.addAll(marked)
        }
    }
}
