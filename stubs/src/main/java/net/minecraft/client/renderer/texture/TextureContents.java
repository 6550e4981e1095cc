// Stand-in for the game's TextureContents.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public record TextureContents(NativeImage image) implements Closeable {
    /**
     * Reads only the image; the game also loads texture metadata.
     */
    public static TextureContents load(ResourceManager resources, Identifier id) throws IOException {
        try (InputStream stream = resources.open(id)) {
            return new TextureContents(NativeImage.read(stream));
        }
    }

    @Override
    public void close() {
        image.close();
    }
}
