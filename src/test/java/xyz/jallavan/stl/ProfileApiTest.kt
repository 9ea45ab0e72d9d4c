/*
 * Covers what the mod does with the profile-API replacement that Game starts: adding by name,
 * acting on party joins and refreshing names on load. Before each test the replacement knows
 * Steve, Alex and Me, each under Game.uuid of its name, and the list holds alex and me. Replies
 * may come later, so play waits for a given text.
 */
package xyz.jallavan.stl

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import xyz.jallavan.stl.Game.play
import xyz.jallavan.stl.Game.saved
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData

class ProfileApiTest {
    @BeforeEach
    fun reset() {
        Game.accounts("Steve", "Alex", "Me")
        Game.listed(listOf("alex", "me"), listOf("afk", "self"))
    }

    /** No name refresh of a later test's list. */
    @AfterEach
    fun clear() = Game.accounts()

    @Test
    fun `add saves the looked-up uuid, updates the reason of a listed player and refuses an unknown name`() {
        assertTrue("[STL] Steve has been added to your thrower list. Reason: griefing a lot" in play("/stl add Steve griefing a lot", "Reason"))
        assertTrue(""""${Game.uuid("steve")}"""" in saved() && """"steve"""" in saved() && "griefing a lot" in saved())
        // Adding a listed name again replaces its reason, here with the default, and adds no
        // entry.
        assertTrue("[STL] STEVE is already on your thrower list. Reason updated to: No reason specified" in play("/stl add STEVE", "Reason"))
        assertEquals("No reason specified", ThrowerData.reasons[2])
        // Nobody is unknown, and the extra 200 ms lets a late entry show up before the count
        // below.
        assertTrue("Could not find Minecraft user: Nobody" in play("/stl add Nobody", "Nobody", 200))
        assertEquals(3, ThrowerData.throwers.size)
    }

    @Test
    fun `a listed player who joins is announced and kicked, others and the player itself are left alone`() {
        val shown = play("Party Finder > Alex joined the dungeon group! (Mage Level 30)", "/p kick Alex")
        assertTrue("[STL] <!> User Alex is on your thrower list! Reason: afk" in shown)
        // indexOf must find the announcement (0 or more) and place it before the kick.
        assertTrue(shown.indexOf("[server] /pc [STL] Kicking Alex Reason: afk") in 0 until shown.indexOf("[server] /p kick Alex"))
        ConfigData.announceKick = false
        assertFalse("Kicking" in play("Alex joined the group!", "/p kick Alex"))
        assertEquals("", play("Party Finder > Steve joined the dungeon group! (Tank Level 20)", wait = 1000))
        assertEquals("", play("Party Finder > Me joined the dungeon group! (Healer Level 40)", wait = 1000))
    }

    @Test
    fun `a load refreshes the names of the uuids and saves them`() {
        Game.accounts("${Game.uuid("alex")} Alexandra")
        ThrowerData.load()
        Game.eventually { "alexandra" in saved() }
        assertTrue(""""alexandra"""" in saved())
        // The new name is saved lower-cased in alex's place, and me is unchanged.
        assertEquals(listOf("alexandra", "me"), ThrowerData.throwernames)
    }
}
