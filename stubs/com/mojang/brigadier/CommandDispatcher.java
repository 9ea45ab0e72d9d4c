// Stand-in for Brigadier's CommandDispatcher (host library, not shipped with the mod): holds the registered
// command trees and runs a command line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Appends; real Brigadier merges a tree into an existing root of the same name.
        roots.add(command);
    }

    /** Whether a registered tree starts with the literal name. */
    public boolean hasCommand(String name) {
        return roots.stream().anyMatch(root -> root.getLiteral().equals(name));
    }

    /** Runs the command that input completes; throws when it completes none. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        for (LiteralArgumentBuilder<S> root : roots) {
            Command<S> command = root.match(input, 0, arguments);
            if (command != null) {
                return command.run(new CommandContext<>(arguments));
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
