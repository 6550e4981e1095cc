// Stand-in for the game's server.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;

/**
 * Concrete and built from one folder, unlike the game's abstract server.
 */
public class MinecraftServer {
    private final ResourceManager resourceManager;
    private final PlayerList playerList;
    private final Commands commands = new Commands();

    public MinecraftServer(Path gameDirectory) {
        this.resourceManager = new ResourceManager(gameDirectory.resolve("data"));
        this.playerList = new PlayerList(gameDirectory.resolve("playerdata"));
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }
}
