/*
 * Persists a player's mask in save data under the "CarpetMasks" key. Both hooks run after the
 * vanilla fields are handled. The mask is written only when it is non-empty, and it is restored
 * through the setter so the synced value is updated as well.
 */
package net.cyrivio.mixin;

import net.cyrivio.PlayerMaskHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void carpetmasks$saveMask(ValueOutput output, CallbackInfo ci) {
        String mask = ((PlayerMaskHolder) this).carpetmasks$getMask();
        // Unmasked players get no key at all. On load, the absent key leaves the mask at its
        // default.
        if (!mask.isEmpty()) {
            output.putString("CarpetMasks", mask);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void carpetmasks$loadMask(ValueInput input, CallbackInfo ci) {
        // The value is loaded through carpetmasks$setMask, which also records it in MaskState and
        // the synced data.
        input.getString("CarpetMasks").ifPresent(((PlayerMaskHolder) this)::carpetmasks$setMask);
    }
}
