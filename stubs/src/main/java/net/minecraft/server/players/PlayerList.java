// Stand-in for the game's PlayerList: the players online, each one's save data kept in playerdata/.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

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
    public void placeNewPlayer(ServerPlayer player) {
        Properties data = new Properties();
        Path file = file(player);
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                data.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        player.load(key -> Optional.ofNullable(data.getProperty(key)));
        players.add(player);
    }

    public void saveAll() {
        try {
            Files.createDirectories(playerData);
            for (ServerPlayer player : players) {
                Properties data = new Properties();
                player.saveWithoutId(data::setProperty);
                try (Writer writer = Files.newBufferedWriter(file(player))) {
                    data.store(writer, player.getGameProfile().name());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(ServerPlayer player) {
        return playerData.resolve(player.getUUID() + ".dat");
    }
}
