// Stand-in for Brigadier's RequiredArgumentBuilder (host library, not shipped with the mod): a named
// argument of a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    protected int parse(String input, int start, Map<String, Object> arguments) {
        int end = type.end(input, start);
        T value = end > start ? type.parse(input.substring(start, end)) : null;
        // A rejected value makes this node not fit, where Brigadier's argument parsing throws
        // CommandSyntaxException.
        if (value == null) {
            return -1;
        }
        arguments.put(name, value);
        return end;
    }
}
