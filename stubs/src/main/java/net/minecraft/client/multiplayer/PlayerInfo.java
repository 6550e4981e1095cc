// Stand-in for the game's PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    /**
     * Derived from the lower-case name alone; the game resolves the profile's skin instead.
     */
    public PlayerSkin getSkin() {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", "skins/" + profile.name().toLowerCase(Locale.ROOT));
        return new PlayerSkin(new ClientAsset.ResourceTexture(id, id), null, null, "wide");
    }

    public boolean showHat() {
        return true;
    }
}
