// Stand-in for the game's ClientLevel: the players the client sees.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public record ClientLevel(List<? extends Player> players) {
    public Player getPlayerByUUID(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }
}
