// Stand-in for the game's Avatar: an entity drawn with a player's model, every part shown.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.PlayerModelPart;

public abstract class Avatar extends Entity {
    protected Avatar(UUID uuid) {
        super(uuid);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public boolean isModelPartShown(PlayerModelPart part) {
        return true;
    }
}
