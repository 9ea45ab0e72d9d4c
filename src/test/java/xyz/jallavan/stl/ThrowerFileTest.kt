/*
 * Checks where ThrowerData keeps its list under Game.config. Once a configs folder exists, the
 * list is SkyblockThrowerList.json inside it; otherwise it is the file in config itself. An older
 * stl_throwers.json is read and saved under the primary name.
 */
package xyz.jallavan.stl

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import xyz.jallavan.stl.Game.play
import xyz.jallavan.stl.Game.saved
import xyz.jallavan.stl.data.ThrowerData
import java.io.File

class ThrowerFileTest {
    @Test
    fun `once config configs exists, an entry added after a start survives a restart`() {
        Game.accounts("bob")
        Game.listed(listOf("alice"))
        // The folder is made after listed wrote alice to config itself, yet alice is still read
        // after the add and the reload.
        File(Game.config, "configs").mkdir()
        ThrowerData.load()
        play("/stl add bob cheater", "added")
        ThrowerData.load()
        assertEquals(listOf("alice", "bob"), ThrowerData.throwernames)
        assertTrue("bob" in saved("configs/SkyblockThrowerList.json"))
    }

    @Test
    fun `without config configs the primary file is read and written`() {
        Game.listed(listOf("alice", "bob"))
        play("/stl remove alice")
        assertEquals(listOf("bob"), ThrowerData.throwernames)
        assertFalse("alice" in saved())
        // Saving does not create the configs folder.
        assertFalse(File(Game.config, "configs").exists())
    }

    @Test
    fun `an older file alone is read and saved to the target file`() {
        Game.listed(listOf("alice"), file = "stl_throwers.json")
        assertEquals(listOf("alice"), ThrowerData.throwernames)
        assertTrue("alice" in saved())
    }
}
