/*
 * Concurrent map from player UUID to mask name. Setting null or an empty name removes the entry,
 * and get returns an empty string for players without a mask.
 */
package net.cyrivio;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Mask assignments by player UUID. */
public final class MaskState {
    private static final Map<UUID, String> MASKS = new ConcurrentHashMap<>();

    private MaskState() {}

    public static void set(UUID uuid, String mask) {
        if (mask == null || mask.isEmpty()) {
            MASKS.remove(uuid);
        } else {
            MASKS.put(uuid, mask);
        }
    }

    public static String get(UUID uuid) {
        return MASKS.getOrDefault(uuid, "");
    }
}
