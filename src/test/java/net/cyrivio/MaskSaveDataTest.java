/*
 * Tests that a fake player's mask survives saving and rejoining, and that a mask hides only the
 * hat layer. fake() builds an EntityPlayerMPFake with a random UUID and sets its mask through
 * PlayerMaskHolder.
 */
package net.cyrivio;

import static org.junit.jupiter.api.Assertions.*;

import carpet.patches.EntityPlayerMPFake;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.PlayerModelPart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaskSaveDataTest {
    private static EntityPlayerMPFake fake(String mask) {
        EntityPlayerMPFake player = new EntityPlayerMPFake(new GameProfile(UUID.randomUUID(), "Bot"));
        ((PlayerMaskHolder) player).carpetmasks$setMask(mask);
        return player;
    }

    @Test
    void savedMaskComesBackWhenThePlayerJoinsAgain(@TempDir Path game) throws IOException {
        Map<String, String> saved = new HashMap<>();
        fake("").saveWithoutId(saved::put);
        // An empty mask is expected to write no CarpetMasks entry at all.
        assertEquals(Map.of(), saved);
        EntityPlayerMPFake bot = fake("fox");
        bot.saveWithoutId(saved::put);
        assertEquals(Map.of("CarpetMasks", "fox"), saved);
        MinecraftServer server = new MinecraftServer(game);
        server.getPlayerList().placeNewPlayer(bot);
        server.getPlayerList().saveAll();

        // The next run starts with nothing in memory.
        MaskState.set(bot.getUUID(), "");
        // A new fake with the same profile, and so the same UUID, joins a second server on the
        // same directory, so fox can only come from what saveAll wrote.
        EntityPlayerMPFake again = new EntityPlayerMPFake(bot.getGameProfile());
        new MinecraftServer(game).getPlayerList().placeNewPlayer(again);
        assertEquals("fox", MaskState.get(bot.getUUID()));
        MaskState.set(bot.getUUID(), "");
        // The lookup gives nothing for every key, yet fox is still expected after MaskState was
        // emptied again.
        again.load(key -> Optional.empty());
        assertEquals("fox", ((PlayerMaskHolder) again).carpetmasks$getMask());
    }

    @Test
    void maskHidesTheHatAlone() {
        assertTrue(fake("").isModelPartShown(PlayerModelPart.HAT));
        assertFalse(fake("fox").isModelPartShown(PlayerModelPart.HAT));
        assertTrue(fake("fox").isModelPartShown(PlayerModelPart.JACKET));
    }
}
