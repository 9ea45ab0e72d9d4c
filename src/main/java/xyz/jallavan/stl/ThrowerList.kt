/*
 * Watches chat and party-finder items for players stored in ThrowerData and reacts to them. A chat
 * line announcing a party join leads to a UUID lookup on a background thread, and a match triggers
 * a local warning, an optional party-chat notice and a scheduled kick. Party-chat shares become
 * clickable add prompts. Tooltip editing and slot highlighting both scan the lore lines after
 * "Members:", pass each line through extractUsernameFromMemberLine and look the name up. Network
 * and delayed work run on the single-thread pool, and client-side effects are handed back through
 * Minecraft.execute.
 */
package xyz.jallavan.stl

import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.ClickEvent
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.HoverEvent
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import xyz.jallavan.stl.data.ConfigData
import xyz.jallavan.stl.data.ThrowerData
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object ThrowerList {
	/**
	 * With one worker thread, a slow lookup of up to 5 s connect plus 5 s read holds back every
	 * later join check and any scheduled kick queued behind it.
	 */
	private val pool: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

	/**
	 * Returns a lowercase name or null. For example, "[MVP+] Player01: Tier 7" is cut at the colon
	 * to "[MVP+] Player01", loses the bracket to become "Player01", and is returned as "player01".
	 */
	fun extractUsernameFromMemberLine(lineText: String): String? {
		val clean = (ChatFormatting.stripFormatting(lineText) ?: lineText).trim()

		// Skip obvious non-username lines
		if (clean.isBlank() || listOf("Members:", "Empty", "Click to join", "Note:", "Missing:").any { clean.startsWith(it) }) {
			return null
		}

		var candidate = clean

		/* Remove everything after colon OR parenthesis
		"Player01: Tier 7" -> "Player01"
		"Player01 (Mage)" -> "Player01"
		*/
		if (candidate.contains(":")) {
			// With limit 2, only the text before the first colon is kept, however many colons
			// follow.
			candidate = candidate.split(":", limit = 2)[0].trim()
		} else if (candidate.contains("(")) {
			candidate = candidate.substring(0, candidate.indexOf("(")).trim()
		}

		// Remove rank brackets like [VIP], [MVP+] etc
		candidate = candidate.replace(Regex("\\[.*?\\]"), "").trim()

		// If there are spaces, take the LAST token that looks like a valid username
		if (candidate.contains(" ")) {
			val parts = candidate.split(Regex("\\s+"))
			// "Guild Player01" yields "Player01". If no token fits the pattern, the fallback token
			// fails the same check below, so the method returns null.
			candidate = parts.lastOrNull { it.matches(Regex("[a-zA-Z0-9_]{2,16}")) } ?: parts.last()
		}

		// The name is lowercased so that name lookups ignore case and processTooltipLines can find
		// it in a lowercased copy of the line.
		val name = candidate.trim().lowercase()

		// Final strict validation - reject anything weird
		return if (name.matches(Regex("[a-zA-Z0-9_]{2,16}"))) name else null
	}

	fun onChatMessage(text: String) {
		val cleanText = (ChatFormatting.stripFormatting(text) ?: text).trim()

		// handle party join message (both dungeon and regular party)
		if (cleanText.contains("joined the dungeon group!") || cleanText.contains("joined the group!")) {
			// "Party Finder > Player01 joined the dungeon group!" splits into "Party Finder >
			// Player01 ", which yields the user "Player01".
			val delimiter = if (cleanText.contains("joined the dungeon group!")) {
				"joined the dungeon group!"
			} else {
				"joined the group!"
			}

			val parts = cleanText.split(delimiter)
			if (parts.size >= 2) {
				val user = parts[0].replace("Party Finder >", "").trim()
				val mc = Minecraft.getInstance()
				val player = mc.player

				// Your own join message is skipped so you never look yourself up or kick yourself, and
				// so is a line whose text before the phrase is no player name, such as someone's chat.
				if (user != player?.gameProfile?.name() && user.matches(Regex("[a-zA-Z0-9_]{2,16}"))) {
					pool.execute {
						try {
							val uuid = resolveUuid(user) ?: return@execute
							// An index of -1 means the player is not listed. Any other index
							// selects the stored reason, and an index outside reasons falls back
							// to the default text.
							val idx = ThrowerData.checkThrowerByUuid(uuid)

							if (idx != -1) {
								val reason = if (idx >= 0 && idx < ThrowerData.reasons.size)
									ThrowerData.reasons[idx]
								else "No reason specified"
								mc.execute {
									mc.player?.sendSystemMessage(Component.literal("${Utils.PREFIX} §c<!> §fUser §b$user §fis on your thrower list! Reason: §b$reason"))
								}

								if (ConfigData.announceKick) {
									// The announcement at 150 ms comes before the kick at 600 ms.
									// Both commands are sent on the client thread, and the null
									// checks on player and connection skip them if the player has
									// left.
									pool.schedule({
										Minecraft.getInstance().execute {
											mc.player?.connection?.sendCommand("pc [STL] Kicking $user Reason: $reason")
										}
									}, 150, TimeUnit.MILLISECONDS)
								}

								pool.schedule({
									Minecraft.getInstance().execute {
										mc.player?.connection?.sendCommand("p kick $user")
									}
								}, 600, TimeUnit.MILLISECONDS)
							}
						} catch (e: Exception) {
							// Any failure, including a network error from resolveUuid, is reported
							// in chat instead of escaping the pool task.
							mc.execute {
								mc.player?.sendSystemMessage(Component.literal("${Utils.PREFIX} §cError checking thrower status: ${e.message}"))
							}
						}
					}
				}
			}
		}

		if (cleanText.contains("[STL] > ") || cleanText.contains("[AudreyClient] > ")) {
			// 'Party > [MVP+] Player01: [STL] > Thrower: "Player02" Reason: "ragequit"' gives
			// sender Player01, target Player02 and reason ragequit. The rank, the "Thrower:" label
			// and the "Reason:" or "-" separator are all optional.
			val match = Regex("""Party > (?:\[.+\] )?(\w+): \[(?:STL|AudreyClient)\] > (?:Thrower:\s*)?"(.+?)" (?:-\s*|Reason:\s*)?"(.+)"""").find(cleanText)
			if (match != null) {
				val sender = match.groupValues[1]
				val target = match.groupValues[2]
				val reason = match.groupValues[3]

				val mc = Minecraft.getInstance()
				val player = mc.player
				if (sender != player?.gameProfile?.name()) {
					val msg = Component.literal("${Utils.PREFIX} §b$sender §fshared §b$target §fwith reason: §b$reason ")
						.append(
							Component.literal("§b§l[ADD]")
								.withStyle {
									// Clicking runs "/stl add" with the target and reason. A
									// reason with spaces is passed as several words.
									it.withClickEvent(ClickEvent.RunCommand("/stl add $target $reason"))
										.withHoverEvent(HoverEvent.ShowText(Component.literal("§bClick to add $target to your thrower list")))
								}
						)
					mc.execute { mc.player?.sendSystemMessage(msg) }
					return
				}
			}
		}
	}

	/**
	 * The first pass only decides whether any member is listed, and the list is returned untouched
	 * if none is. The second pass rebuilds the list. A member section ends at a blank, "Empty",
	 * "Click to join", "Note:" or "Missing:" line, or at raw text starting with §8.
	 */
	fun processTooltipLines(stack: ItemStack, lines: List<Component>): List<Component> {
		if (!ConfigData.pfWarning) {
			return lines
		}

		if (stack.isEmpty || stack.item != Items.PLAYER_HEAD) {
			return lines
		}

		val textList = lines.map { it.string }
		if (textList.none { it.contains("Dungeon:") } && textList.none { it.contains("Tier:") }) {
			return lines
		}

		if (textList.none { it.contains("Members:") }) {
			return lines
		}

		// Pre-scan: Check if any thrower is in the party
		var hasThrower = false
		var memberSection = false

		for (line in lines) {
			val cleanText = (ChatFormatting.stripFormatting(line.string) ?: line.string).trim()

			if (cleanText.contains("Members:")) {
				memberSection = true
				continue
			}

			if (!memberSection) continue

			if (cleanText.isBlank() || cleanText.startsWith("Empty") || cleanText.startsWith("Click to join") ||
				cleanText.startsWith("Note:") || cleanText.startsWith("Missing:") ||
				line.string.trimStart().startsWith("§8")) {
				memberSection = false
				continue
			}

			val username = extractUsernameFromMemberLine(line.string)
			if (username != null) {
				if (ThrowerData.checkThrowerByName(username) != -1) {
					hasThrower = true
					break
				}
			}
		}

		// If no thrower, just return the lines unchanged
		if (!hasThrower) {
			return lines
		}

		// Now add highlighting and warning
		memberSection = false
		val newLines = lines.toMutableList()

		for (i in newLines.indices) {
			val text = newLines[i].string
			val cleanText = (ChatFormatting.stripFormatting(text) ?: text).trim()

			if (cleanText.contains("Members:")) {
				memberSection = true
				continue
			}
			if (!memberSection) continue

			if (cleanText.isBlank() || cleanText.startsWith("Empty") || cleanText.startsWith("Click to join") ||
				cleanText.startsWith("Note:") || cleanText.startsWith("Missing:") ||
				text.trimStart().startsWith("§8")) {
				memberSection = false
				continue
			}

			val username = extractUsernameFromMemberLine(text)
			if (username != null) {
				if (ThrowerData.checkThrowerByName(username) != -1) {
					val lowerLineStr = text.lowercase()

					val matchIdx = lowerLineStr.indexOf(username)
					if (matchIdx != -1) {
						// The match is taken from the lowercased line, but the slice comes from
						// the original text, so the name keeps its displayed casing.
						val actualNameInLine = text.substring(matchIdx, matchIdx + username.length)
						var prefix = text.substring(0, matchIdx)
						val suffix = text.substring(matchIdx + username.length)

						// Remove any trailing color code that's immediately before the username
						if (prefix.endsWith("§") || Regex("§[0-9a-fk-r]$").containsMatchIn(prefix)) {
							prefix = prefix.replace(Regex("§[0-9a-fk-r]$"), "")
						}

						val updatedStr = "$prefix§c$actualNameInLine$suffix"
						newLines[i] = Component.literal(updatedStr)
					}
				}
			}
		}

		// This check keeps the warning line from being added twice when it is already present.
		if (newLines.none { it.string.contains("⚠ THROWER IN PARTY ⚠") }) {
			newLines.add(Component.literal("§4⚠ THROWER IN PARTY ⚠"))
		}

		return newLines
	}

	fun onRenderSlot(screen: AbstractContainerScreen<*>, guiGraphics: GuiGraphicsExtractor, slot: Slot) {
		if (!ConfigData.pfWarning) {
			return
		}

		if (!screen.title.string.contains("Party Finder")) {
			return
		}

		val item = slot.item
		if (isThrowerPartyItem(item)) {
			// The fill covers the 16x16 item area of the slot in opaque red (ARGB).
			guiGraphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xFFFF0000.toInt())
		}
	}

	/**
	 * This uses the same member-section walk as the tooltip, but reads the stack's LORE component
	 * and returns at the first listed name. Lore without "Members:" never enters the section and
	 * so gives false.
	 */
	private fun isThrowerPartyItem(item: ItemStack): Boolean {
		if (item.isEmpty || item.item != Items.PLAYER_HEAD) {
			return false
		}

		val lore = item.get(DataComponents.LORE) ?: return false
		val lines = lore.lines()

		if (lines.none { it.string.contains("Dungeon:") } && lines.none { it.string.contains("Tier:") }) {
			return false
		}

		var memberSection = false

		for (line in lines) {
			val text = line.string
			val cleanText = (ChatFormatting.stripFormatting(text) ?: text).trim()

			if (cleanText.contains("Members:")) {
				memberSection = true
				continue
			}

			if (memberSection) {
				if (cleanText.isBlank() || cleanText.startsWith("Empty") ||
					cleanText.startsWith("Click to join") || cleanText.startsWith("Note:") ||
					text.trimStart().startsWith("§8")) {
					memberSection = false
					continue
				}

				val username = extractUsernameFromMemberLine(text)
				if (username != null) {
					if (ThrowerData.checkThrowerByName(username) != -1) {
						return true
					}
				}
			}
		}

		return false
	}

	/**
	 * Blocks the calling thread for up to both timeouts, so it is called from the pool. A non-200
	 * response posts a chat error and returns null. On success, the hex "id" from the JSON body is
	 * lowercased to match checkThrowerByUuid. The finally block disconnects after either return.
	 */
	fun resolveUuid(username: String): String? {
		// The username is URL-encoded into the path; -Dstl.profileApi points the lookup at another server.
		val url = URI("${System.getProperty("stl.profileApi", "https://api.mojang.com")}/users/profiles/minecraft/${URLEncoder.encode(username, Charsets.UTF_8)}").toURL()
		val conn = url.openConnection() as HttpURLConnection
		conn.requestMethod = "GET"
		conn.connectTimeout = 5000
		conn.readTimeout = 5000

		return try {
			if (conn.responseCode != 200) {
				val mc = Minecraft.getInstance()
				mc.execute {
					mc.player?.sendSystemMessage(Component.literal("${Utils.PREFIX} §cError: Could not find Minecraft user: §b$username"))
				}
				return null
			}

			val resp = conn.inputStream.bufferedReader().readText()

			Regex("\"id\"\\s*:\\s*\"([a-fA-F0-9]+)\"").find(resp)?.groupValues?.get(1)?.lowercase()
		} finally {
			conn.disconnect()
		}
	}
}
