// Stand-in for the game's ValueOutput: where an entity's save data is written.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
}
