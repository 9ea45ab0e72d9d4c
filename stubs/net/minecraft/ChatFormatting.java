// Stand-in for Minecraft's ChatFormatting (host, not shipped with the mod): § formatting codes.
package net.minecraft;

import java.util.regex.Pattern;

public final class ChatFormatting {
    private static final Pattern CODE = Pattern.compile("(?i)§[0-9a-fk-or]");

    /** The text without its formatting codes; null stays null. */
    public static String stripFormatting(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
