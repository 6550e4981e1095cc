// Stand-in for the game's ValueOutput.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
}
