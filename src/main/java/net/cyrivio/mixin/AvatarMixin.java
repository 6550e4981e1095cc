/*
 * Gives every Avatar entity a string mask that is tracked in its synced entity data, and reports
 * the hat layer as hidden while a mask is set. An empty string means no mask. Reads prefer the
 * synced value and fall back to the MaskState entry for the entity's UUID. Writes store the value
 * in both places, turning null into empty.
 */
package net.cyrivio.mixin;

import net.cyrivio.MaskState;
import net.cyrivio.PlayerMaskHolder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Avatar.class)
public abstract class AvatarMixin implements PlayerMaskHolder {
    /**
     * The accessor is defined once, against Avatar. Every Avatar instance therefore shares this id
     * in its synced data.
     */
    @Unique
    private static final EntityDataAccessor<String> CARPET_MASKS$MASK = SynchedEntityData.defineId(
            Avatar.class,
            EntityDataSerializers.STRING
    );

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void carpetmasks$defineMask(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // The default is empty, so a new entity starts unmasked until carpetmasks$setMask is
        // called.
        builder.define(CARPET_MASKS$MASK, "");
    }

    @Inject(method = "isModelPartShown", at = @At("HEAD"), cancellable = true)
    private void carpetmasks$hideHat(PlayerModelPart part, CallbackInfoReturnable<Boolean> cir) {
        // Only HAT is overridden, and only while a mask exists. All other parts, and the hat of an
        // unmasked entity, fall through to the normal check.
        if (part == PlayerModelPart.HAT && !this.carpetmasks$getMask().isEmpty()) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public String carpetmasks$getMask() {
        Entity entity = (Entity) (Object) this;
        String synced = entity.getEntityData().get(CARPET_MASKS$MASK);
        // An empty synced value falls back to the UUID-keyed MaskState, so a mask recorded there
        // still counts.
        if (!synced.isEmpty()) {
            return synced;
        }
        return MaskState.get(entity.getUUID());
    }

    @Override
    public void carpetmasks$setMask(String mask) {
        Entity entity = (Entity) (Object) this;
        String value = mask == null ? "" : mask;
        MaskState.set(entity.getUUID(), value);
        // The true flag forces the entry to be marked dirty even when the value is unchanged.
        entity.getEntityData().set(CARPET_MASKS$MASK, value, true);
    }
}
