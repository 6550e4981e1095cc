/*
 * Checks the client side. When MaskState holds a mask for a PlayerInfo's UUID, that PlayerInfo is
 * expected to give a skin with the mask drawn in, backed by a DynamicTexture, and to hide the hat.
 * Each test builds a new Minecraft over a temporary assets folder. masked() records the mask
 * before it creates the PlayerInfo. pixels() casts the skin's registered texture to
 * DynamicTexture, which fails when no masked copy was made.
 */
package net.cyrivio.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

import net.cyrivio.MaskState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.PlayerSkin;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaskedSkinsTest {
    private static final int BLUE = 0xFF0000FF;
    @TempDir
    Path assets;
    private Minecraft minecraft;

    @BeforeEach
    void start() {
        minecraft = new Minecraft(new ResourceManager(assets));
    }

    private static NativeImage filled(int size, int color) {
        NativeImage image = new NativeImage(size, size, false);
        for (int i = 0; i < size * size; i++) {
            image.setPixel(i % size, i / size, color);
        }
        return image;
    }

    private static PlayerInfo masked(String name, String mask) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        MaskState.set(profile.id(), mask);
        return new PlayerInfo(profile);
    }

    private NativeImage pixels(PlayerSkin skin) {
        return ((DynamicTexture) minecraft.getTextureManager().getTexture(skin.body().texturePath())).getPixels();
    }

    @Test
    void drawsTheMaskOverTheFaceAndClearsTheHat() {
        NativeImage skin = filled(128, BLUE);
        // Registered under the path PlayerInfo derives from the name, so the skin comes from the
        // texture manager instead of the assets folder.
        minecraft.getTextureManager().register(Identifier.fromNamespaceAndPath("minecraft", "skins/alex"), new DynamicTexture(() -> "alex", skin));
        PlayerInfo info = masked("Alex", "cat");

        PlayerSkin drawn = info.getSkin();
        NativeImage pixels = pixels(drawn);
        // On this 128-pixel skin the face spans 16 to 31: both corners take the mask colour,
        // (32,16) just outside stays blue, and (95,31) in the hat area is cleared to 0.
        assertEquals(0xFF1E1E9D, pixels.getPixel(16, 16));
        assertEquals(0xFF1E1E9D, pixels.getPixel(31, 31));
        assertEquals(BLUE, pixels.getPixel(32, 16));
        assertEquals(0, pixels.getPixel(95, 31));
        assertEquals(BLUE, skin.getPixel(16, 16));
        // Expects the same object on a second call, so the drawn skin is cached, while the source
        // image stays blue.
        assertSame(drawn, info.getSkin());
        assertFalse(info.showHat());

        PlayerInfo plain = masked("Alex", "");
        assertEquals("minecraft:skins/alex", plain.getSkin().body().texturePath().toString());
        assertTrue(plain.showHat());
    }

    @Test
    void readsTheSkinFromResourcesAndTheMaskFromTheMod() throws IOException {
        filled(64, BLUE).writeToFile(assets.resolve("minecraft/skins/steve.png"));
        NativeImage pixels = pixels(masked("Steve", "fox").getSkin());
        // A 64-pixel skin read from the assets folder; (8,8) is the top-left of its face.
        assertEquals(0xFFE6781E, pixels.getPixel(8, 8));
    }

    @Test
    void keepsTheOriginalSkinUntilTheMaskCanBeRead() throws IOException {
        filled(64, BLUE).writeToFile(assets.resolve("minecraft/skins/sam.png"));
        PlayerInfo info = masked("Sam", "ghost");
        // ghost has no file yet, so the plain skin path stays; Nobody has no skin file, so even
        // the known fox mask leaves the plain path.
        assertEquals("minecraft:skins/sam", info.getSkin().body().texturePath().toString());
        assertEquals("minecraft:skins/nobody", masked("Nobody", "fox").getSkin().body().texturePath().toString());

        // Once ghost.png exists, the same PlayerInfo must give a masked skin, so an earlier failed
        // read is not remembered.
        filled(8, 0xFFFFFFFF).writeToFile(assets.resolve("carpet-masks/masks/ghost.png"));
        assertEquals(0xFFFFFFFF, pixels(info.getSkin()).getPixel(8, 8));
    }
}
