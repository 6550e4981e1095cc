// Stand-in for the game's PlayerList; save data is kept in playerdata/.
package net.minecraft.server.players;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Path playerData;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(Path playerData) {
        this.playerData = playerData;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getGameProfile().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Joins a player, reading back its save data. */
    public void placeNewPlayer(ServerPlayer player) throws IOException {
        // Save data is read as a Properties text file here, where the game reads compressed NBT.
        Properties data = new Properties();
        if (Files.exists(file(player))) {
            try (InputStream in = Files.newInputStream(file(player))) {
                data.load(in);
            }
        }
        player.load(key -> Optional.ofNullable(data.getProperty(key)));
        players.add(player);
    }

    public void saveAll() throws IOException {
        Files.createDirectories(playerData);
        for (ServerPlayer player : players) {
            Properties data = new Properties();
            player.saveWithoutId(data::setProperty);
            // Writes Properties text under the uuid.dat name that the game uses for NBT data.
            try (OutputStream out = Files.newOutputStream(file(player))) {
                data.store(out, player.getGameProfile().name());
            }
        }
    }

    private Path file(ServerPlayer player) {
        return playerData.resolve(player.getUUID() + ".dat");
    }
}
