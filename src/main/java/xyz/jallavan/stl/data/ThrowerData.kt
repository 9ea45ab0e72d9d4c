/*
 * Keeps a list of players as three parallel lists, where slot i holds a uuid, its lowercase name
 * and a reason, and stores them as JSON. load reads the first existing candidate file, rewrites it
 * to the current target, then queues a background name refresh. Adding and removing are
 * synchronized on the object and save after each change, so the lists stay the same length.
 */
package xyz.jallavan.stl.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.fabricmc.loader.api.FabricLoader

object ThrowerData {

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val pool: ExecutorService = Executors.newSingleThreadExecutor()

    private val filePrimary: File = FabricLoader.getInstance().configDir.resolve("SkyblockThrowerList.json").toFile()
    private val fileConfigsSubdir: File = FabricLoader.getInstance().configDir.resolve("configs/SkyblockThrowerList.json").toFile()
    private val fileStlOld: File = FabricLoader.getInstance().configDir.resolve("stl_throwers.json").toFile()
    private val fileAudreyPf: File = FabricLoader.getInstance().configDir.resolve("audreyclient_partyfinder.json").toFile()
    private val fileAudreyTl: File = FabricLoader.getInstance().configDir.resolve("audreyclient_throwerlist.json").toFile()

    /**
     * Before the configs directory exists, data goes to the primary file at the config root; once
     * it exists, every save goes to the subdirectory.
     */
    private fun getTargetFile(): File {
        // Use the configs subdir if it or its parent directory exists, otherwise the primary file
        val parentExists = fileConfigsSubdir.parentFile?.exists() == true
        if (!parentExists && !fileConfigsSubdir.exists()) {
            return filePrimary
        }
        return fileConfigsSubdir
    }

    var throwers: MutableList<String> = mutableListOf()
        private set

    var throwernames: MutableList<String> = mutableListOf()
        private set

    var reasons: MutableList<String> = mutableListOf()
        private set

    private data class SaveData(
        val throwers: List<String> = emptyList(),
        val throwernames: List<String> = emptyList(),
        val reasons: List<String> = emptyList()
    )

    fun load() {
        val files = mutableListOf<File>()
        files.add(fileConfigsSubdir)
        files.add(filePrimary)
        files.add(fileStlOld)
        files.add(fileAudreyPf)
        files.add(fileAudreyTl)

        /**
         * List order sets priority: the subdirectory copy wins over the root file, which wins over
         * the older file names; with no file present the lists stay empty.
         */
        val fileToLoad = files.find { it.exists() } ?: return

        try {
            // A null result, as for an empty file, leaves the lists untouched; otherwise data read
            // from a legacy file is moved to the target by the save below.
            gson.fromJson(fileToLoad.readText(), SaveData::class.java)?.let { data ->
                throwers = data.throwers.toMutableList()
                throwernames = data.throwernames.toMutableList()
                reasons = data.reasons.toMutableList()

                // Save to the current target location
                save()
                
                // Update names
                updateNamesFromUuids()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun save() {
        try {
            val dest = getTargetFile()
            dest.parentFile?.mkdirs()
            dest.writeText(gson.toJson(SaveData(throwers, throwernames, reasons)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateNamesFromUuids() {
        pool.execute {
            var changed = false
            // Runs on the single pool thread while other calls may modify the lists; getOrNull skips
            // entries removed meanwhile, and a name is written only while its uuid still holds slot i.
            for (i in throwers.indices) {
                val uuid = throwers.getOrNull(i) ?: continue
                try {
                    // The base address can be overridden with the stl.profileApi system property;
                    // connecting and reading each time out after three seconds.
                    val url = URI("${System.getProperty("stl.profileApi", "https://sessionserver.mojang.com")}/session/minecraft/profile/$uuid").toURL()
                    val conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "GET"
                    conn.connectTimeout = 3000
                    conn.readTimeout = 3000
                    if (conn.responseCode == 200) {
                        val json = conn.inputStream.bufferedReader().use { it.readText() }
                        val m = Regex("\"name\"\\s*:\\s*\"([^\"]+)\"").find(json)
                        // The name is lowercased to match how addThrower stores names; if no match
                        // is found, the slot is left unchanged.
                        val newName = m?.groupValues?.get(1)?.lowercase()
                        synchronized(this) {
                            if (newName != null && throwers.getOrNull(i) == uuid && newName != throwernames[i]) {
                                throwernames[i] = newName
                                changed = true
                            }
                        }
                    }
                    conn.disconnect()
                } catch (_: Exception) {}
            }
            // Writes once after the whole pass, and only if some name changed.
            if (changed) save()
        }
    }

    @Synchronized
    fun addThrower(uuid: String, name: String, reason: String): Boolean {
        // A known uuid is updated in place and returns false; a new uuid is appended to all three
        // lists and returns true.
        val idx = throwers.indexOf(uuid)
        if (idx != -1) {
            throwernames[idx] = name.lowercase()
            reasons[idx] = reason
            save()
            return false
        }
        throwers.add(uuid)
        throwernames.add(name.lowercase())
        reasons.add(reason)
        save()
        return true
    }

    @Synchronized
    fun removeThrower(name: String): Boolean {
        val lower = name.lowercase()
        // Removal is case-insensitive, and the same index is removed from each list so they stay
        // aligned.
        val idx = throwernames.indexOf(lower)
        if (idx == -1) return false
        throwers.removeAt(idx)
        throwernames.removeAt(idx)
        reasons.removeAt(idx)
        save()
        return true
    }

    /**
     * Returns the slot index, or -1 when the uuid is absent.
     */
    fun checkThrowerByUuid(uuid: String): Int = throwers.indexOf(uuid)

    fun checkThrowerByName(name: String): Int = throwernames.indexOf(name.lowercase())
}
