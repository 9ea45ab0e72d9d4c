// Stand-in for Brigadier's ArgumentBuilder (host library, not shipped with the mod): a node of a command
// tree, with its children and the command it runs when the line ends there.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    /** Reads this node's part of input from start; returns where it ends, or -1 when it does not fit. */
    protected abstract int parse(String input, int start, Map<String, Object> arguments);

    /** The command that input completes from this node on, or null. */
    public Command<S> match(String input, int start, Map<String, Object> arguments) {
        int end = parse(input, start, arguments);
        if (end < 0) {
            return null;
        }
        if (end == input.length()) {
            return command;
        }
        if (input.charAt(end) != ' ') {
            return null;
        }
        // The first fitting child wins, in registration order; Brigadier tries all children and
        // prefers a matching literal.
        for (ArgumentBuilder<S, ?> child : children) {
            Command<S> found = child.match(input, end + 1, arguments);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
