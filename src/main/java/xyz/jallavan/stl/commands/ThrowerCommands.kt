/*
 * Carries out each stl subcommand against ThrowerData and ConfigData and reports back through
 * Utils chat messages. Adding a thrower is the only command run on a background thread, where the
 * username is turned into a UUID by ThrowerList.resolveUuid; the other commands run on the calling
 * thread. Names and reasons are read as parallel lists matched by index, with a fallback text when
 * a reason is missing. Each settings change is saved right after it is made.
 */
package xyz.jallavan.stl.commands

import net.minecraft.client.Minecraft
import xyz.jallavan.stl.ThrowerList
import xyz.jallavan.stl.Utils
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the manual `stl` commands.
 * Commands are dispatched from the Brigadier tree in [CommandRegistry].
 */
object ThrowerCommands {

    /**
     * A single worker thread runs add requests one at a time, in the order they were issued. So
     * two adds from this pool never call ThrowerData.addThrower at the same time.
     */
    private val pool: ExecutorService = Executors.newSingleThreadExecutor()

    // ─── Help ──────────────────────────────────────────────────────────────────

    fun showHelp() {
        Utils.sendMessage(Utils.PREFIX)
        Utils.sendMessage("§b/stl help")
        Utils.sendMessage("§b/stl add <name> [reason]")
        Utils.sendMessage("§b/stl remove <name>")
        Utils.sendMessage("§b/stl list")
        Utils.sendMessage("§b/stl check <name>")
        Utils.sendMessage("§b/stl share <name>")
        Utils.sendMessage("§b/stl announcekick [true|false]")
        Utils.sendMessage("§b/stl throwerwarning [true|false]")
        Utils.sendMessage("§b/stl settings")
    }

    // ─── Add ───────────────────────────────────────────────────────────────────

    fun addThrower(username: String, reason: String) {
        pool.execute {
            try {
                // A null UUID means the name could not be resolved. The user is told, and the task
                // ends without touching the list.
                val uuid = ThrowerList.resolveUuid(username)
                val mc = Minecraft.getInstance()
                if (uuid == null) {
                    // Messages from the worker thread are handed to the main thread with
                    // mc.execute.
                    mc.execute { Utils.modMessage("§cError: Could not find Minecraft user: §b$username") }
                    return@execute
                }

                val isNew = ThrowerData.addThrower(uuid, username, reason)
                mc.execute {
                    if (isNew) {
                        Utils.modMessage("§b$username §fhas been added to your thrower list. Reason: §b$reason")
                    } else {
                        Utils.modMessage("§b$username §fis already on your thrower list. Reason updated to: §b$reason")
                    }
                }
            } catch (e: Exception) {
                val mc = Minecraft.getInstance()
                mc.execute { Utils.modMessage("§cError adding user: ${e.message}") }
            }
        }
    }

    // ─── Remove ────────────────────────────────────────────────────────────────

    fun removeThrower(username: String) {
        val removed = ThrowerData.removeThrower(username)
        if (removed) {
            Utils.modMessage("§fRemoved §b$username §ffrom your thrower list!")
        } else {
            Utils.modMessage("§cThis person isn't on your thrower list!")
        }
    }

    // ─── List ──────────────────────────────────────────────────────────────────

    fun listThrowers() {
        val names   = ThrowerData.throwernames
        val reasons = ThrowerData.reasons

        if (names.isEmpty()) {
            Utils.modMessage("§fYour thrower list is empty.")
            return
        }

        Utils.modMessage("§bThrower List (${names.size} entries):")
        for (i in names.indices) {
            // reasons is matched to names by index. With three names and two reasons, the third
            // entry prints "No reason specified".
            val reason = if (i in reasons.indices) reasons[i] else "No reason specified"
            Utils.sendMessage("§b${names[i]} §f: §f$reason")
        }
    }

    // ─── Check ─────────────────────────────────────────────────────────────────

    fun checkThrower(username: String) {
        // checkThrowerByName returns the list index, or -1 when the name is absent.
        val index = ThrowerData.checkThrowerByName(username)
        if (index != -1) {
            val reasons = ThrowerData.reasons
            val reason  = if (index in reasons.indices) reasons[index] else "No reason specified"
            Utils.modMessage("§b$username §fis on your thrower list! Reason: §b$reason")
        } else {
            Utils.modMessage("§b$username §fis not on your thrower list!")
        }
    }

    // ─── Share ─────────────────────────────────────────────────────────────────

    fun shareThrower(username: String) {
        val index = ThrowerData.checkThrowerByName(username)
        if (index != -1) {
            // The shared line uses the name as stored in the list, not the text the user typed.
            val name    = ThrowerData.throwernames[index]
            val reasons = ThrowerData.reasons
            val reason  = if (index in reasons.indices) reasons[index] else "No reason specified"
            val player  = Minecraft.getInstance().player
            // This is sent to the server as a command. With no player, nothing is sent and no
            // message is shown.
            player?.connection?.sendCommand("pc [STL] > Thrower: \"$name\" Reason: \"$reason\"")
        } else {
            Utils.modMessage("§cThis person isn't on your thrower list!")
        }
    }

    // ─── Config ────────────────────────────────────────────────────────────────

    fun setAnnounceKick(value: Boolean?) {
        // A null value toggles, so a true announceKick becomes false, while an explicit value is
        // stored as given. Either way the config is saved before the result is shown.
        ConfigData.announceKick = value ?: !ConfigData.announceKick
        ConfigData.save()
        val st = if (ConfigData.announceKick) "§aENABLED" else "§cDISABLED"
        Utils.modMessage("§fAnnounce kick is now $st")
    }

    fun setPfWarning(value: Boolean?) {
        // Uses the same toggle-or-set rule as setAnnounceKick, applied to pfWarning, which is
        // reported as the thrower warning.
        ConfigData.pfWarning = value ?: !ConfigData.pfWarning
        ConfigData.save()
        val st = if (ConfigData.pfWarning) "§aENABLED" else "§cDISABLED"
        Utils.modMessage("§fThrower warning is now $st")
    }

    fun showSettings() {
        Utils.modMessage("§bSettings:")
        val announceStr = if (ConfigData.announceKick) "§aENABLED" else "§cDISABLED"
        val pfStr = if (ConfigData.pfWarning) "§aENABLED" else "§cDISABLED"
        Utils.sendMessage("§bAnnounce kick: $announceStr")
        Utils.sendMessage("§bThrower warning: $pfStr")
    }
}
