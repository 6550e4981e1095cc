/*
 * Mixin into the client's player list entries that swaps in a masked skin and turns off the hat
 * layer whenever the player has a mask. The mask comes from the player entity in the current level
 * when that entity reports a non-empty one, and otherwise from MaskState by profile UUID. An empty
 * result leaves the original behaviour untouched.
 */
package net.cyrivio.client.mixin;

import com.mojang.authlib.GameProfile;

import net.cyrivio.MaskState;
import net.cyrivio.PlayerMaskHolder;
import net.cyrivio.client.MaskedSkins;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class PlayerInfoMixin {
    @Shadow
    public abstract GameProfile getProfile();

    /**
     * Runs after getSkin has computed its value, so the masked skin wraps whatever the original
     * method returned; the cache in MaskedSkins keeps repeated calls cheap.
     */
    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void carpetmasks$applyMask(CallbackInfoReturnable<PlayerSkin> cir) {
        String mask = carpetmasks$mask();
        if (mask.isEmpty()) {
            return;
        }
        cir.setReturnValue(MaskedSkins.apply(cir.getReturnValue(), mask));
    }

    @Inject(method = "showHat", at = @At("HEAD"), cancellable = true)
    private void carpetmasks$hideHat(CallbackInfoReturnable<Boolean> cir) {
        if (!carpetmasks$mask().isEmpty()) {
            // Cancels before the original showHat runs, because the masked skin already has its
            // hat pixels cleared.
            cir.setReturnValue(false);
        }
    }

    @Unique
    private String carpetmasks$mask() {
        String fromPlayer = "";
        ClientLevel level = Minecraft.getInstance().level;
        // With no level loaded, or no matching player in it, the lookup falls through to
        // MaskState.
        if (level != null) {
            Player player = level.getPlayerByUUID(this.getProfile().id());
            if (player instanceof PlayerMaskHolder holder) {
                fromPlayer = holder.carpetmasks$getMask();
            }
        }
        if (!fromPlayer.isEmpty()) {
            return fromPlayer;
        }
        return MaskState.get(this.getProfile().id());
    }
}
