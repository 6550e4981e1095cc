/*
 * Builds a player skin whose face is overwritten by a mask image and whose hat layer is cleared,
 * then registers it as a new dynamic texture. apply checks a cache keyed by source texture and
 * mask. compose copies the skin pixels and loads the mask, from the jar first and otherwise from
 * resources. It then draws the mask and patches the skin's body texture. Decoded masks and
 * finished skins stay in concurrent maps that nothing here clears. Failures log once per pair and
 * return the unmodified skin.
 */
package net.cyrivio.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.cyrivio.CarpetMasks;
import net.cyrivio.MaskRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.PlayerSkin;

/** Composites a mask onto a player's skin. */
public final class MaskedSkins {
    /**
     * Only successful results are stored, so a failed pair is tried again on later calls while its
     * warning stays suppressed.
     */
    private static final Map<CacheKey, PlayerSkin> CACHE = new ConcurrentHashMap<>();
    /**
     * Decoded mask images by name, shared by every skin that uses the mask, so they must stay
     * open.
     */
    private static final Map<String, NativeImage> MASKS = new ConcurrentHashMap<>();
    /** One warning per (skin, mask) pair. */
    private static final Set<CacheKey> FAILED = ConcurrentHashMap.newKeySet();

    private MaskedSkins() {}

    public static PlayerSkin apply(PlayerSkin original, String mask) {
        Identifier source = original.body().texturePath();
        // A skin that already points at a texture registered here is returned as is, so masks
        // never stack.
        if (CarpetMasks.MOD_ID.equals(source.getNamespace()) && source.getPath().startsWith("masked/")) {
            return original;
        }
        CacheKey key = new CacheKey(source, mask);
        PlayerSkin cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        PlayerSkin masked = compose(original, mask, key);
        // compose returns the same object on failure. Caching only real results lets a later call
        // succeed once the mask or skin becomes loadable.
        if (masked != original) {
            CACHE.put(key, masked);
        }
        return masked;
    }

    private static PlayerSkin compose(PlayerSkin original, String mask, CacheKey key) {
        NativeImage maskImage = maskImage(mask);
        if (maskImage == null) {
            logFailure(key, "could not load mask texture");
            return original;
        }

        // Works on a copy so the original skin texture keeps its own pixels.
        NativeImage skin = copySkin(original.body());
        if (skin == null) {
            logFailure(key, "could not copy player skin " + original.body().texturePath());
            return original;
        }

        try {
            blitFace(skin, maskImage);
            // Adds the image's identity hash in hex so separate composites get separate ids, for
            // example carpet-masks:masked/1b6d3586/fox. The masked/ prefix is what apply checks to
            // skip re-masking.
            Identifier id = CarpetMasks.id("masked/" + Integer.toHexString(System.identityHashCode(skin)) + "/" + mask);
            // Once registered, the texture holds the skin image. The image is closed here only if
            // registration or patching throws.
            Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(id::toString, skin));
            PlayerSkin.Patch patch =
                    PlayerSkin.Patch.create(Optional.of(new ClientAsset.ResourceTexture(id, id)), Optional.empty(), Optional.empty(), Optional.empty());
            return original.with(patch);
        } catch (Exception e) {
            skin.close();
            CarpetMasks.LOGGER.warn("Failed to apply mask {}", mask, e);
            return original;
        }
    }

    private static void logFailure(CacheKey key, String reason) {
        // Set.add returns false for a pair already seen, so each pair warns once.
        if (FAILED.add(key)) {
            CarpetMasks.LOGGER.warn("Mask {} not applied: {}", key.mask, reason);
        }
    }

    /** Draws the mask over the face, scaled to the skin's resolution, and clears the hat overlay. */
    private static void blitFace(NativeImage skin, NativeImage mask) {
        // Skin coordinates scale with width in 64-pixel units. A 128-wide skin gives scale 2 and a
        // 16-pixel face, with the face at (16,16) and the hat at (80,16). Widths under 128 use
        // scale 1.
        int scale = Math.max(1, skin.getWidth() / 64);
        int face = 8 * scale;
        int hatX = 40 * scale;
        int faceX = 8 * scale;
        int faceY = 8 * scale;
        for (int y = 0; y < face; y++) {
            for (int x = 0; x < face; x++) {
                // Nearest-neighbour sampling: with a 32-pixel mask and an 8-pixel face, x=3 reads
                // mask column 12. The min keeps the index inside the mask.
                int mx = Math.min(mask.getWidth() - 1, x * mask.getWidth() / face);
                int my = Math.min(mask.getHeight() - 1, y * mask.getHeight() / face);
                int maskPixel = mask.getPixel(mx, my);
                int alpha = ARGB.alpha(maskPixel);
                // Fully transparent mask pixels leave the skin pixel alone. Opaque ones replace
                // it, and partly transparent ones are alpha-blended over it.
                if (alpha != 0) {
                    int destX = faceX + x;
                    int destY = faceY + y;
                    int skinPixel = skin.getPixel(destX, destY);
                    skin.setPixel(destX, destY, alpha == 255 ? maskPixel : ARGB.alphaBlend(skinPixel, maskPixel));
                }

                // Clear the hat overlay so it does not cover the mask.
                if (hatX + x < skin.getWidth() && faceY + y < skin.getHeight()) {
                    skin.setPixel(hatX + x, faceY + y, 0);
                }
            }
        }
    }

    /** Copies the loaded skin pixels, falling back to reading the texture resource. */
    private static NativeImage copySkin(ClientAsset.Texture body) {
        Minecraft minecraft = Minecraft.getInstance();
        // A skin uploaded as a DynamicTexture still holds its pixels in memory, which avoids
        // reading the resource again.
        if (minecraft.getTextureManager().getTexture(body.texturePath()) instanceof DynamicTexture dynamic) {
            NativeImage pixels = dynamic.getPixels();
            if (pixels != null && !pixels.isClosed()) {
                // The true argument asks for a zero-filled buffer, which copyFrom then overwrites.
                NativeImage copy = new NativeImage(pixels.getWidth(), pixels.getHeight(), true);
                copy.copyFrom(pixels);
                return copy;
            }
        }

        // Other texture types, and freed pixels, fall back to loading the resource; the result is
        // null if that fails too.
        return readTexture(body.texturePath());
    }

    private static NativeImage maskImage(String mask) {
        NativeImage cached = MASKS.get(mask);
        if (cached != null) {
            return cached;
        }

        // Resources are consulted only when the jar has no file by that name.
        NativeImage loaded = readMaskFromJar(mask);
        if (loaded == null) {
            loaded = readTexture(MaskRegistry.resourceId(mask));
        }
        // Failed loads are not cached, so a mask that becomes available later can still be loaded.
        if (loaded != null) {
            MASKS.put(mask, loaded);
        }
        return loaded;
    }

    private static NativeImage readMaskFromJar(String mask) {
        try (InputStream stream = MaskRegistry.open(mask)) {
            // A null stream means the jar lacks the file, and that case returns null without
            // logging.
            return stream == null ? null : NativeImage.read(stream);
        } catch (IOException e) {
            CarpetMasks.LOGGER.warn("Failed to read mask {} from mod jar", mask, e);
            return null;
        }
    }

    /** Reads a texture resource, also trying the id with a {@code .png} suffix. */
    private static NativeImage readTexture(Identifier id) {
        ResourceManager resources = Minecraft.getInstance().getResourceManager();
        Identifier[] candidates;
        if (id.getPath().endsWith(".png")) {
            candidates = new Identifier[] {id};
        } else {
            // An id without an extension is tried as given and then with .png.
            candidates = new Identifier[] {id, id.withSuffix(".png")};
        }

        for (Identifier candidate : candidates) {
            try {
                TextureContents contents = TextureContents.load(resources, candidate);
                NativeImage image = contents.image();
                if (image != null) {
                    // The image is copied so that the returned image stays usable after the
                    // contents are closed.
                    NativeImage copy = new NativeImage(image.getWidth(), image.getHeight(), true);
                    copy.copyFrom(image);
                    contents.close();
                    return copy;
                }
                contents.close();
            } catch (IOException ignored) {
                // try next candidate
            }
        }
        return null;
    }

    /**
     * Record equality makes two keys equal when both the texture path and the mask name match,
     * which both maps rely on.
     */
    private record CacheKey(Identifier source, String mask) {}
}
