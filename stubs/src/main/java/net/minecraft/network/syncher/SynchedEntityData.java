// Stand-in for the game's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> items = new HashMap<>();

    /**
     * One counter is shared by all classes; the game numbers ids per entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) items.get(accessor);
    }

    /**
     * force is ignored and nothing is marked dirty for syncing.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        items.put(accessor, value);
    }

    public static class Builder {
        private final SynchedEntityData data = new SynchedEntityData();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            data.items.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return data;
        }
    }
}
