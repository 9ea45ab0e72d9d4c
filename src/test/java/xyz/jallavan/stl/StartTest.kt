/*
 * Checks what Game's single load of the mod left in place: the list and settings it read from
 * Game's files, listeners for party chat and tooltips, and the mixin config.
 */
package xyz.jallavan.stl

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import xyz.jallavan.stl.Game.play

class StartTest {
    @Test
    fun `the entrypoint of fabric_mod_json loads list and settings and registers stl, chat and tooltip listeners`() {
        assertTrue("Thrower List (1 entries):\nsteve : griefing" in Game.atStart)
        // This comes from the announceKick false that Game wrote before the load.
        assertTrue("Announce kick: DISABLED" in Game.atStart)
        Game.listed(listOf("steve"))
        assertTrue("Bob shared Alex with reason: afk" in play("""Party > Bob: [STL] > "Alex" - "afk""""))
        assertTrue("§cSteve" in play("item §7Dungeon: Catacombs|§7Members:| Steve: Mage"))
        val mixins = javaClass.getResource("/stl.mixins.json")!!.readText()
        assertTrue(""""client": ["AbstractContainerScreenMixin"]""" in mixins && "xyz.jallavan.stl.mixin" in mixins)
    }
}
