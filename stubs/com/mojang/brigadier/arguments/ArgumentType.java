// Stand-in for Brigadier's ArgumentType (host library, not shipped with the mod): reads one argument.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Where the argument that starts at start ends: by default at the next space. */
    default int end(String input, int start) {
        int space = input.indexOf(' ', start);
        return space < 0 ? input.length() : space;
    }

    /** The value of the argument's text, or null when the text is no such value. */
    T parse(String text);
}
