/*
 * Builds the whole stl command tree with Brigadier and registers it twice. One copy goes on the
 * game's client dispatcher, so typed /stl commands run. The other goes on the separate
 * stlDispatcher, so handleStl can run a raw command string. Every leaf reads its arguments from
 * the context, calls one ThrowerCommands method and returns 1. The settings toggles take an
 * optional boolean, and giving no argument flips the current value.
 */
package xyz.jallavan.stl.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import net.fabricmc.fabric.api.client.command.v2.ClientCommands
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.minecraft.client.Minecraft

/**
 * Registers all Brigadier client commands for STL.
 */
object CommandRegistry {

    // Separate dispatcher holding only the stl tree, used by handleStl.
    val stlDispatcher = CommandDispatcher<FabricClientCommandSource>()

    /**
     * Both dispatchers get an identical tree from registerStlCommand, so a command behaves the
     * same whether it is typed or passed to handleStl.
     */
    fun registerAll(dispatcher: CommandDispatcher<FabricClientCommandSource>) {
        registerStlCommand(dispatcher)
        registerStlCommand(stlDispatcher)
    }

    /**
     * Runs [command] through the stl dispatcher if it is an "stl" command.
     * Returns true only when it was executed without error.
     */
    fun handleStl(command: String): Boolean {
        // Only commands whose first word is exactly stl get through. "stl" and "stl list"
        // continue, while "stlist" fails the next check because index 3 is not a space.
        if (!command.startsWith("stl")) return false
        if (command.length > 3 && command[3] != ' ') return false
        // Without a player there is no connection to take a command source from, so nothing runs.
        val player = Minecraft.getInstance().player ?: return false
        // The connection's suggestions provider serves as the command source. If it is not a
        // FabricClientCommandSource, the command is not run and false is returned.
        val source = player.connection.suggestionsProvider as? FabricClientCommandSource ?: return false
        return try {
            // Brigadier throws on an unknown subcommand, a bad argument or an incomplete command
            // such as "stl add" with no name. Each of these lands in the catch, which prints the
            // trace and returns false.
            stlDispatcher.execute(command, source)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Builds a fresh literal tree on each call, so the two dispatchers never share node objects.
     */
    private fun registerStlCommand(dispatcher: CommandDispatcher<FabricClientCommandSource>) {
        val stl = ClientCommands.literal("stl")

        // ── help ──────────────────────────────────────────────────────────────
        stl.then(ClientCommands.literal("help").executes {
            ThrowerCommands.showHelp()
            1
        })

        // ── add <username> [reason...] ───────────────────────────────────────
        stl.then(
            ClientCommands.literal("add")
                .then(
                    ClientCommands.argument("username", StringArgumentType.word())
                        .then(
                            ClientCommands.argument("reason", StringArgumentType.greedyString())
                                .executes { ctx ->
                                    val username = StringArgumentType.getString(ctx, "username")
                                    // word() takes one token with no spaces for the name, and
                                    // greedyString() takes the rest of the input. So "stl add Bob
                                    // left early" gives username Bob and reason "left early".
                                    val reason   = StringArgumentType.getString(ctx, "reason")
                                    ThrowerCommands.addThrower(username, reason)
                                    1
                                }
                        )
                        .executes { ctx ->
                            val username = StringArgumentType.getString(ctx, "username")
                            // With only a name, the command ends on the username node and this
                            // branch supplies a fixed reason instead.
                            ThrowerCommands.addThrower(username, "No reason specified")
                            1
                        }
                )
        )

        // ── remove <username> ────────────────────────────────────────────────
        stl.then(
            ClientCommands.literal("remove")
                .then(
                    ClientCommands.argument("username", StringArgumentType.word())
                        .executes { ctx ->
                            ThrowerCommands.removeThrower(StringArgumentType.getString(ctx, "username"))
                            1
                        }
                )
        )

        // ── list ─────────────────────────────────────────────────────────────
        stl.then(ClientCommands.literal("list").executes {
            ThrowerCommands.listThrowers()
            1
        })

        // ── check <username> ─────────────────────────────────────────────────
        stl.then(
            ClientCommands.literal("check")
                .then(
                    ClientCommands.argument("username", StringArgumentType.word())
                        .executes { ctx ->
                            ThrowerCommands.checkThrower(StringArgumentType.getString(ctx, "username"))
                            1
                        }
                )
        )

        // ── share <username> ─────────────────────────────────────────────────
        stl.then(
            ClientCommands.literal("share")
                .then(
                    ClientCommands.argument("username", StringArgumentType.word())
                        .executes { ctx ->
                            ThrowerCommands.shareThrower(StringArgumentType.getString(ctx, "username"))
                            1
                        }
                )
        )

        // ── announcekick [true|false] ─────────────────────────────────────────
        stl.then(
            ClientCommands.literal("announcekick")
                .then(
                    ClientCommands.argument("enabled", BoolArgumentType.bool())
                        .executes { ctx ->
                            ThrowerCommands.setAnnounceKick(BoolArgumentType.getBool(ctx, "enabled"))
                            // With an argument, the value is set directly. The bare literal below
                            // passes null, which setAnnounceKick turns into the inverse of the
                            // stored value.
                            1
                        }
                )
                .executes {
                    ThrowerCommands.setAnnounceKick(null) // toggle
                    1
                }
        )

        // ── pfwarning [true|false] ────────────────────────────────────────────
        stl.then(
            ClientCommands.literal("pfwarning")
                .then(
                    ClientCommands.argument("enabled", BoolArgumentType.bool())
                        .executes { ctx ->
                            ThrowerCommands.setPfWarning(BoolArgumentType.getBool(ctx, "enabled"))
                            1
                        }
                )
                .executes {
                    ThrowerCommands.setPfWarning(null) // toggle
                    1
                }
        )

        // ── throwerwarning [true|false] ───────────────────────────────────────
        stl.then(
            ClientCommands.literal("throwerwarning")
                .then(
                    ClientCommands.argument("enabled", BoolArgumentType.bool())
                        .executes { ctx ->
                            ThrowerCommands.setPfWarning(BoolArgumentType.getBool(ctx, "enabled"))
                            // throwerwarning is a second name for pfwarning: both call
                            // setPfWarning and change the same setting.
                            1
                        }
                )
                .executes {
                    ThrowerCommands.setPfWarning(null) // toggle
                    1
                }
        )

        // ── settings ──────────────────────────────────────────────────────────
        stl.then(ClientCommands.literal("settings").executes {
            ThrowerCommands.showSettings()
            1
        })
        // ── config (alias for settings) ───────────────────────────────────────
        stl.then(ClientCommands.literal("config").executes {
            ThrowerCommands.showSettings()
            1
        })
        // ── default (no args) → help ──────────────────────────────────────────
        stl.executes {
            ThrowerCommands.showHelp()
            1
        }
        // The node is built from the builder at this point, so it carries every subcommand
        // attached above. Anything added to the builder after this call would not reach the
        // registered node.
        dispatcher.register(stl)
    }
}
