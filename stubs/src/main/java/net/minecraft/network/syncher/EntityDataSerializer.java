// Stand-in for the game's EntityDataSerializer; nothing goes over a network here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
