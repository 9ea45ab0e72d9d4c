// Stand-in for Brigadier's LiteralArgumentBuilder (host library, not shipped with the mod): a fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    protected int parse(String input, int start, Map<String, Object> arguments) {
        return input.startsWith(literal, start) ? start + literal.length() : -1;
    }
}
