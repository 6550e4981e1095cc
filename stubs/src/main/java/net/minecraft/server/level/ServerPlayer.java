// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Profile only, unlike the game's constructor.
     */
    public ServerPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }
}
