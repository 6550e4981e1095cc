// Stand-in for the game's ValueInput: an entity's save data as read back.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<String> getString(String key);
}
