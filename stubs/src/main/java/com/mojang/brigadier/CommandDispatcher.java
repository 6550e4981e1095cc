// Stand-in for Brigadier's CommandDispatcher: runs or completes a typed line, word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S, ?> node = walk(input.split(" ", -1), context);
        if (node == null || node.command == null) {
            // Brigadier throws CommandSyntaxException here; this stub throws
            // IllegalArgumentException for a line that matches nothing or stops before a command.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }

    /** The literals and argument suggestions that may take the place of the last word. */
    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(Arrays.copyOf(words, words.length - 1), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node == null ? List.<ArgumentBuilder<S, ?>>of() : node.arguments) {
            if (child.suggestions != null) {
                child.suggestions.getSuggestions(context, builder);
            } else if (child.literal && child.name.startsWith(builder.getRemaining())) {
                builder.suggest(child.name);
            }
        }
        return builder.buildFuture().join().list();
    }

    /** The node that the words lead to, a literal before an argument, or null where a word matches nothing. */
    private ArgumentBuilder<S, ?> walk(String[] words, CommandContext<S> context) {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.arguments) {
                if (child.literal ? child.name.equals(word) : next == null) {
                    next = child;
                }
            }
            if (next == null) {
                return null;
            }
            if (!next.literal) {
                context.arguments().put(next.name, word);
            }
            node = next;
        }
        return node;
    }
}
