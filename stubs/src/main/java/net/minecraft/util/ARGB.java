// Stand-in for the game's ARGB colour helpers.
package net.minecraft.util;

public final class ARGB {
    public static int alpha(int color) {
        return color >>> 24;
    }

    /** Source drawn over destination ("over" compositing), each channel weighted by its alpha. */
    public static int alphaBlend(int destination, int source) {
        int sourceAlpha = alpha(source);
        int destinationAlpha = alpha(destination) * (255 - sourceAlpha) / 255;
        int alpha = sourceAlpha + destinationAlpha;
        if (alpha == 0) {
            return 0;
        }
        int result = alpha << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = ((source >> shift & 255) * sourceAlpha + (destination >> shift & 255) * destinationAlpha) / alpha;
            result |= channel << shift;
        }
        return result;
    }
}
