// Stand-in for the game's CommandSourceStack: the server a command runs on and where its messages go.
package net.minecraft.commands;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer server, Consumer<String> messages) {
    public MinecraftServer getServer() {
        return server;
    }

    public void sendSystemMessage(String message) {
        messages.accept(message);
    }
}
