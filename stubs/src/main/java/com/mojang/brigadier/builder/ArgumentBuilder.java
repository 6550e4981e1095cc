// Stand-in for Brigadier's ArgumentBuilder, also a node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.*;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final boolean literal;
    public final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, boolean literal) {
        this.name = name;
        this.literal = literal;
    }

    /**
     * Unlike Brigadier, which merges a child of the same name, a duplicate is simply appended.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }
}
