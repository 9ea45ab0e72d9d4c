/*
 * Checks three paths by which the mod reacts to party play. The first is entries shared in party
 * chat, passed in through Game.play. The second is the ItemTooltipCallback listener, which marks
 * listed members in a Party Finder item's lore, and the third is ThrowerList.onRenderSlot, which
 * fills a slot red on a Party Finder screen. The name parser is tested on its own, and the mixin's
 * @Inject is checked by reflection against AbstractContainerScreen. Before each test only steve is
 * listed, with both settings on.
 */
package xyz.jallavan.stl

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.ItemLore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.injection.Inject
import xyz.jallavan.stl.Game.play
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.mixin.AbstractContainerScreenMixin

class PartyFinderTest {
    /**
     * Entry 2 is Steve with a rank, class and level in § codes, and entry 3 is Alex with a class
     * only.
     */
    private val lore = listOf("§7Dungeon: §bCatacombs", "§7Members:", " §b[MVP§c+§b] Steve§f: §eMage§b (§e30§b)", " §aAlex§f: §eTank", "", "§eClick to join!")

    @BeforeEach
    fun reset() = Game.listed(listOf("steve"))

    private fun head(lore: List<String>, item: Item = Items.PLAYER_HEAD) =
        ItemStack(item).apply { set(DataComponents.LORE, ItemLore(lore.map { Component.literal(it) })) }

    @Test
    fun `a shared entry from another player is shown with an add button, the player's own is not`() {
        // Two wordings of a share, one with formatting codes and a rank, give the same reply.
        for (line in listOf("""§9Party §8> §b[MVP§c+§b] Bob§f: [STL] > Thrower: "Alex" Reason: "afk"""", """Party > Bob: [STL] > "Alex" - "afk""""))
            assertTrue("[STL] Bob shared Alex with reason: afk [ADD] [click: /stl add Alex afk]" in play(line), line)
        // Me is the name Game loads the mod as, so the player's own share prints nothing.
        assertEquals("", play("""Party > Me: [STL] > "Alex" - "afk""""))
    }

    @Test
    fun `a Party Finder tooltip with a listed member has the name in red and one warning`() {
        val stack = head(lore)
        val lines = stack.getTooltipLines(null, null)
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines)
        // Only Steve's name gains §c, with the rank and class codes kept, and the warning is
        // appended after the last lore line.
        assertEquals(listOf("Player Head") + lore.toMutableList().also { it[2] = " §b[MVP§c+§b] §cSteve§f: §eMage§b (§e30§b)" } + "§4⚠ THROWER IN PARTY ⚠", lines.map { it.string })
    }

    @Test
    fun `a tooltip stays as it is without a listed member, for another item and with the warning off`() {
        val unlisted = lore.filter { "Steve" !in it }
        assertEquals(listOf("Player Head") + unlisted, head(unlisted).getTooltipLines(null, null).map { it.string })
        assertEquals(listOf("Stone") + lore, head(lore, Item("Stone")).getTooltipLines(null, null).map { it.string })
        ConfigData.pfWarning = false
        assertEquals(listOf("Player Head") + lore, head(lore).getTooltipLines(null, null).map { it.string })
    }

    @Test
    fun `member lines give the name without rank, class or level, and none for lines that hold no name`() {
        // '[VIP] Some Guy_1' gives guy_1 and 'Alex (Tank)' gives alex, both lower-cased, while a
        // one-letter word, a 17-character name and a hyphen give null.
        mapOf(" §b[MVP§c+§b] Steve§f: §eMage" to "steve", "Alex (Tank)" to "alex", "[VIP] Some Guy_1" to "guy_1", "Empty" to null,
            "Members: 3" to null, "" to null, "x" to null, "A_name_of_17_char" to null, "Bad-Name" to null)
            .forEach { (line, name) -> assertEquals(name, ThrowerList.extractUsernameFromMemberLine(line), line) }
    }

    @Test
    fun `a Party Finder slot whose party has a listed member is filled red`() {
        fun drawn(title: String, member: String) = Game.shows {
            val screen = object : AbstractContainerScreen<Any>(Component.literal(title)) {}
            ThrowerList.onRenderSlot(screen, GuiGraphicsExtractor(), Slot(head(listOf("§7Tier: §eFloor VII", "§7Members:", member)), 8, 18))
        }
        // The fill covers the slot from its corner 8,18 to 24,34, 16 pixels each way, in colour
        // FFFF0000.
        assertEquals("[fill] 8,18 to 24,34 colour FFFF0000\n", drawn("Party Finder", " Steve: Mage"))
        assertEquals("", drawn("Chest", " Steve: Mage"))
        assertEquals("", drawn("Party Finder", " Alex: Mage"))
        ConfigData.pfWarning = false
        assertEquals("", drawn("Party Finder", " Steve: Mage"))
    }

    @Test
    fun `the mixin is called at the head of extractSlot with its parameters`() {
        val handler = AbstractContainerScreenMixin::class.java.declaredMethods.single { it.isAnnotationPresent(Inject::class.java) }
        val inject = handler.getAnnotation(Inject::class.java)
        assertEquals("HEAD", inject.at.single().value)
        // getDeclaredMethod throws unless the screen declares that method with the handler's
        // parameters minus the last one, which is Mixin's callback info.
        AbstractContainerScreen::class.java.getDeclaredMethod(inject.method.single(), *handler.parameterTypes.dropLast(1).toTypedArray())
    }
}
