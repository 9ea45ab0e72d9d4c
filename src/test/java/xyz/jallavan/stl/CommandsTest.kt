/*
 * Runs /stl commands through Game.play, which hands a line to the loaded mod and returns what was
 * printed meanwhile, and checks the replies, ThrowerData's lists, ConfigData's settings and the
 * JSON that Game.saved reads back. Before each test Game.listed writes a fresh list and turns both
 * settings on. The list holds steve with reason griefing and alex with none, since the reasons
 * list has a single entry.
 */
package xyz.jallavan.stl

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import xyz.jallavan.stl.Game.play
import xyz.jallavan.stl.Game.saved
import xyz.jallavan.stl.commands.CommandRegistry
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData

class CommandsTest {
    @BeforeEach
    fun reset() = Game.listed(listOf("steve", "alex"), listOf("griefing"))

    @Test
    fun `stl and stl help list the commands`() {
        for (line in listOf("/stl", "/stl help")) assertTrue("[STL]\n/stl help\n/stl add <name> [reason]\n" in play(line))
    }

    @Test
    fun `remove takes a listed name off the lists and the file, and refuses an unlisted one`() {
        // Names match regardless of case: STEVE removes the entry stored as steve, and the reply
        // echoes the name as typed.
        assertTrue("[STL] Removed STEVE from your thrower list!" in play("/stl remove STEVE"))
        // The lists are kept by index, so removing steve at index 0 leaves alex in throwers and
        // throwernames and empties reasons, which held only griefing.
        assertEquals(listOf(listOf(Game.uuid("alex")), listOf("alex"), emptyList()), listOf(ThrowerData.throwers, ThrowerData.throwernames, ThrowerData.reasons))
        assertFalse("steve" in saved())
        assertTrue("[STL] This person isn't on your thrower list!" in play("/stl remove steve"))
    }

    @Test
    fun `list shows each entry with its reason or the default, or that it is empty`() {
        // alex shows the default text because reasons has no second entry.
        assertTrue("[STL] Thrower List (2 entries):\nsteve : griefing\nalex : No reason specified\n" in play("/stl list"))
        Game.listed(emptyList())
        assertTrue("[STL] Your thrower list is empty." in play("/stl list"))
    }

    @Test
    fun `check tells whether a name is listed and why`() {
        assertTrue("[STL] Steve is on your thrower list! Reason: griefing" in play("/stl check Steve"))
        assertTrue("[STL] bob is not on your thrower list!" in play("/stl check bob"))
    }

    @Test
    fun `share sends the stored name and reason to party chat, or says the name is not listed`() {
        // The party-chat command is printed as a [server] line and carries the stored steve, not
        // STEVE as typed.
        assertTrue("""[server] /pc [STL] > Thrower: "steve" Reason: "griefing"""" in play("/stl share STEVE"))
        assertTrue("[STL] This person isn't on your thrower list!" in play("/stl share bob"))
    }

    @Test
    fun `announcekick sets or toggles its setting and saves it`() {
        assertTrue("[STL] Announce kick is now DISABLED" in play("/stl announcekick false"))
        assertTrue(""""announceKick": false""" in saved("stl_config.json"))
        // Without an argument the setting flips, here from the false set above.
        assertTrue("[STL] Announce kick is now ENABLED" in play("/stl announcekick"))
        assertTrue(ConfigData.announceKick)
    }

    @Test
    fun `pfwarning and throwerwarning set or toggle the same setting and save it`() {
        // pfwarning and throwerwarning both change the one pfWarning setting.
        assertTrue("[STL] Thrower warning is now DISABLED" in play("/stl pfwarning false"))
        assertTrue(""""pfWarning": false""" in saved("stl_config.json"))
        assertTrue("[STL] Thrower warning is now ENABLED" in play("/stl throwerwarning"))
        assertTrue("[STL] Thrower warning is now DISABLED" in play("/stl throwerwarning false"))
    }

    @Test
    fun `settings and config show both settings`() {
        ConfigData.announceKick = false
        for (line in listOf("/stl settings", "/stl config"))
            assertTrue("[STL] Settings:\nAnnounce kick: DISABLED\nThrower warning: ENABLED\n" in play(line))
    }

    @Test
    fun `handleStl runs only stl commands and reports whether they ran`() {
        assertTrue("Thrower List (2 entries)" in Game.shows { assertTrue(CommandRegistry.handleStl("stl list")) })
        // handleStl takes the line without its slash, and gives false for a longer first word, for
        // another command and for an unknown subcommand.
        for (command in listOf("stlx list", "p list", "stl nothing")) assertFalse(CommandRegistry.handleStl(command), command)
    }
}
