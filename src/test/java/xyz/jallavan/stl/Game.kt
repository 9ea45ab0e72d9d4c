package xyz.jallavan.stl

import com.google.gson.Gson
import standin.ProfileApi
import standin.Start
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files

/**
 * The mod loaded once, as the start loads it, with the profile-API replacement on a free loopback port.
 * What the player's screen and the server are shown is read from standard output.
 */
object Game {
    /**
     * Relative to the working directory, the same folder the FabricLoader stub gives as the config
     * dir.
     */
    val config = File("config")
    private val accounts = Files.createTempFile("accounts", ".txt")
    private val screen = ByteArrayOutputStream()

    /** What `/stl list` and `/stl settings` showed right after the load. */
    val atStart: String

    init {
        // Port 0 lets the system choose a free port; the chosen one is read back from the address.
        val profiles = ProfileApi.start(accounts, 0)
        System.setProperty("stl.profileApi", "http://127.0.0.1:${profiles.address.port}")
        // Clears files left by an earlier run, so the load reads only what is written next.
        config.deleteRecursively()
        write("SkyblockThrowerList.json", listOf("steve"), listOf("griefing"))
        // Announce kick starts off so StartTest can tell the file was read rather than defaults
        // used.
        File(config, "stl_config.json").writeText("""{"announceKick": false}""")
        // Autoflush is on so each printed line is in the buffer before it is read.
        System.setOut(PrintStream(screen, true, Charsets.UTF_8))
        Start.load("Me")
        // Taken once; later listed calls cannot change it.
        atStart = play("/stl list") + play("/stl settings")
    }

    /**
     * Lower-casing first gives Steve and steve one uuid. A hash of 255 gives 30 zeros, then ff.
     */
    fun uuid(name: String) = "%032x".format(name.lowercase().hashCode())

    /** The accounts the profile-API replacement serves, each under [uuid] of its name unless given as "uuid name". */
    fun accounts(vararg names: String) {
        // No names writes an empty file, so no account is served.
        Files.writeString(accounts, names.joinToString("\n") { if (" " in it) it else "${uuid(it)} $it" })
    }

    private fun write(file: String, names: List<String>, reasons: List<String>) = File(config, file).run {
        parentFile.mkdirs()
        writeText(Gson().toJson(mapOf("throwers" to names.map(::uuid), "throwernames" to names, "reasons" to reasons)))
    }

    /** A new game folder whose only list is [file], read in again; both settings on. */
    fun listed(names: List<String>, reasons: List<String> = names.map { "griefing" }, file: String = "SkyblockThrowerList.json") {
        config.deleteRecursively()
        write(file, names, reasons)
        ThrowerData.load()
        // The settings are set in memory; the config folder was just cleared.
        ConfigData.announceKick = true
        ConfigData.pfWarning = true
    }

    fun saved(file: String = "SkyblockThrowerList.json") = File(config, file).readText()

    /** What is shown while [action] runs, until the screen holds [until] (5 s at most), then [wait] ms more. */
    fun shows(until: String? = null, wait: Long = 0, action: () -> Unit): String {
        // Cleared first so only this action's output is returned.
        screen.reset()
        action()
        // A null until stops waiting as soon as the action ends. Wait gives late output time to
        // appear, or to show nothing came.
        eventually { until == null || until in screen.toString(Charsets.UTF_8) }
        Thread.sleep(wait)
        return screen.toString(Charsets.UTF_8)
    }

    /** Waits until [condition] holds, 5 s at most. */
    fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Returns without failing after 5 s, leaving the caller's assertion to fail.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /** A line handed to the host as the start hands it on. */
    fun play(line: String, until: String? = null, wait: Long = 0) = shows(until, wait) { Start.handle(line) }
}
