// Stand-in for Carpet's fake player.
package carpet.patches;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;

public class EntityPlayerMPFake extends ServerPlayer {
    public EntityPlayerMPFake(GameProfile gameProfile) {
        super(gameProfile);
    }
}
