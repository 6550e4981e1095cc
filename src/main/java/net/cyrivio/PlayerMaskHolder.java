package net.cyrivio;

/** Gives access to the mask tracked on a player. */
public interface PlayerMaskHolder {
    /**
     * Implementations return an empty string when no mask is set.
     */
    String carpetmasks$getMask();

    void carpetmasks$setMask(String mask);
}
