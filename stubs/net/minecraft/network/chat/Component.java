// Stand-in for Minecraft's Component (host, not shipped with the mod): chat text with a style and
// appended parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The text of this part and of its appended parts. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
