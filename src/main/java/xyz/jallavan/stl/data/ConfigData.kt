/*
 * Holds two global boolean toggles and stores them as pretty-printed JSON in the Fabric config
 * directory. load copies values from the file into the fields only when the file exists. save
 * writes the current fields back. Both print and swallow any exception.
 */
package xyz.jallavan.stl.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import net.fabricmc.loader.api.FabricLoader

object ConfigData {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val file: File = FabricLoader.getInstance().configDir.resolve("stl_config.json").toFile()

    var announceKick: Boolean = true

    var pfWarning: Boolean = true

    /**
     * Used only for serialization, so keys missing from the JSON fall back to true.
     */
    private data class SaveConfig(
        val announceKick: Boolean = true,
        val pfWarning: Boolean = true
    )

    fun load() {
        if (!file.exists()) return
        try {
            gson.fromJson(file.readText(), SaveConfig::class.java)?.let { data ->
                announceKick = data.announceKick
                pfWarning = data.pfWarning
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun save() {
        try {
            file.parentFile?.mkdirs()
            file.writeText(gson.toJson(SaveConfig(announceKick, pfWarning)))
        } catch (e: Exception) { e.printStackTrace() }
    }
}
