/*
 * Drives the mask subcommand of /player on a fresh server that holds the fake player Bot. JUnit
 * makes a new test instance, temporary game directory and server for every test. run() clears the
 * shared message list, executes one line and returns only that command's replies, joined by
 * newlines. Tests read the result back in two ways: through the PlayerMaskHolder cast and from
 * MaskState by UUID. They also cover tab completion and the listing of PNG masks from server data.
 */
package net.cyrivio;

import static org.junit.jupiter.api.Assertions.*;

import carpet.patches.EntityPlayerMPFake;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaskCommandTest {
    @TempDir
    Path game;
    private MinecraftServer server;
    private final List<String> messages = new ArrayList<>();
    private final ServerPlayer bot = new EntityPlayerMPFake(new GameProfile(UUID.randomUUID(), "Bot"));

    @BeforeEach
    void join() throws IOException {
        server = new MinecraftServer(game);
        server.getPlayerList().placeNewPlayer(bot);
    }

    private String run(String command) {
        messages.clear();
        // The dispatcher throws for a line it cannot walk, so every asserted reply, refusals
        // included, has to come from the command itself.
        server.getCommands().getDispatcher().execute(command, new CommandSourceStack(server, messages::add));
        return String.join("\n", messages);
    }

    private static String mask(ServerPlayer player) {
        return ((PlayerMaskHolder) player).carpetmasks$getMask();
    }

    @Test
    void appliesTheMaskInItsBundledSpelling() {
        // Typed in upper case, the mask is expected to be stored and reported in the registry's
        // lower-case spelling.
        assertEquals("Applied mask fox to Bot", run("player Bot mask FOX"));
        assertEquals("fox", mask(bot));
        assertEquals("fox", MaskState.get(bot.getUUID()));
    }

    @Test
    void clearsTheMask() {
        run("player Bot mask fox");
        assertEquals("Cleared mask from Bot", run("player Bot mask"));
        assertEquals("", mask(bot));
    }

    @Test
    void refusesWithoutChangingAnything() throws IOException {
        ServerPlayer alex = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Alex"));
        server.getPlayerList().placeNewPlayer(alex);
        // Bot gets cat first, so the final asserts show that none of the three refusals replaced
        // it or masked Alex.
        run("player Bot mask cat");
        assertEquals("Unknown mask nope", run("player Bot mask nope"));
        assertEquals("Can only manipulate existing players", run("player Ghost mask fox"));
        assertEquals("Only fake players can be masked", run("player Alex mask fox"));
        assertEquals("cat", mask(bot));
        assertEquals("", mask(alex));
    }

    @Test
    void completesMaskNames() {
        CommandSourceStack source = new CommandSourceStack(server, messages::add);
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The trailing space leaves an empty last word, so every mask name is offered; "f" narrows
        // the list to fox.
        assertEquals(List.of("cat", "fox"), dispatcher.getCompletionSuggestions("player Bot mask ", source));
        assertEquals(List.of("fox"), dispatcher.getCompletionSuggestions("player Bot mask f", source));
    }

    @Test
    void listsPngMasksOfTheModInServerResources() throws IOException {
        // Only ant and owl are expected: a.txt is not a PNG and cow lies in another namespace,
        // while ant shows that subfolders count and that names, not paths, set the order.
        for (String file : List.of("carpet-masks/masks/owl.png", "carpet-masks/masks/sub/ant.png", "carpet-masks/masks/a.txt", "other/masks/cow.png")) {
            Files.createDirectories(game.resolve("data/" + file).getParent());
            Files.createFile(game.resolve("data/" + file));
        }
        assertEquals(List.of("ant", "owl"), MaskRegistry.names(server.getResourceManager()));
    }
}
