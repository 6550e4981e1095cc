/*
 * Keeps a sorted list of mask names read from the mod jar's masks folder, and falls back to the
 * server's resource manager when that list is empty. Names are file names with the .png suffix
 * removed. Lookups match names case-insensitively but return the stored spelling. resourceId and
 * open lower-case a name to reach its file, so names that differ only in case point to the same
 * path.
 */
package net.cyrivio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Mask file names (without .png, sorted). Filled from the mod jar by {@link CarpetMasks}.
 */
public final class MaskRegistry {
    /**
     * Filled only by loadFromModJar; names() exposes it read-only.
     */
    private static final List<String> NAMES = new ArrayList<>();

    private MaskRegistry() {}

    static void loadFromModJar() {
        // Clearing first makes a repeated load replace the names rather than append to them. If
        // the container or folder is absent, the list stays empty.
        NAMES.clear();
        FabricLoader.getInstance()
                .getModContainer(CarpetMasks.MOD_ID)
                .flatMap(mod -> mod.findPath("assets/" + CarpetMasks.MOD_ID + "/masks"))
                .ifPresent(dir -> {
                    try (Stream<Path> stream = Files.list(dir)) {
                        stream.map(path -> path.getFileName().toString())
                                .filter(name -> name.endsWith(".png"))
                                .map(name -> name.substring(0, name.length() - 4))
                                .sorted()
                                .forEach(NAMES::add);
                    } catch (IOException e) {
                        // Only opening the listing throws IOException here, before any name is
                        // added, so the registry stays empty.
                        CarpetMasks.LOGGER.warn("Failed to list mask textures", e);
                    }
                });
    }

    public static List<String> names() {
        // Read-only view of the live list, so a later reload shows through it.
        return Collections.unmodifiableList(NAMES);
    }

    /** Mask names from the mod jar, or from the server's resources when the registry is empty. */
    public static List<String> names(MinecraftServer server) {
        // The server's resources are consulted only when the jar yielded nothing.
        if (!NAMES.isEmpty()) {
            return names();
        }
        return names(server.getResourceManager());
    }

    public static List<String> names(ResourceManager resources) {
        List<String> found = new ArrayList<>();
        // Keeps only this mod's .png entries; carpet-masks:masks/fox.png yields fox, because only
        // the text after the last slash is kept.
        resources.listResources(
                        "masks",
                        id -> id.getNamespace().equals(CarpetMasks.MOD_ID) && id.getPath().endsWith(".png"))
                .keySet()
                .forEach(id -> {
                    String path = id.getPath();
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    found.add(fileName.substring(0, fileName.length() - 4));
                });
        // Sorted to match the order of the jar list; each call rebuilds a fresh mutable list.
        Collections.sort(found);
        return found;
    }

    /** Case-insensitive lookup among the bundled masks. */
    public static String find(String name) {
        // Returns the stored spelling, so FOX matches and returns fox. A null result means there
        // is no bundled match, and that includes a null name.
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return null;
    }

    /** Bundled mask, or a mask found in the server's resources. */
    public static String find(MinecraftServer server, String name) {
        String known = find(name);
        if (known != null) {
            return known;
        }
        // names(server) hands back the bundled list again when it is non-empty, so this loop can
        // only find something new when the registry is empty.
        for (String candidate : names(server)) {
            if (candidate.equalsIgnoreCase(name)) {
                return candidate;
            }
        }
        return null;
    }

    public static Identifier resourceId(String mask) {
        // Lower-cased because resource identifier paths must be lower case.
        return CarpetMasks.id("masks/" + mask.toLowerCase(Locale.ROOT) + ".png");
    }

    public static InputStream open(String mask) throws IOException {
        String fileName = mask.toLowerCase(Locale.ROOT) + ".png";
        Path path = FabricLoader.getInstance()
                .getModContainer(CarpetMasks.MOD_ID)
                .flatMap(mod -> mod.findPath("assets/" + CarpetMasks.MOD_ID + "/masks/" + fileName))
                .orElse(null);
        // A missing file is signalled by a null stream, not an exception, so callers must check
        // for null.
        if (path == null) {
            return null;
        }
        return Files.newInputStream(path);
    }
}
