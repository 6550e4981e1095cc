// Stand-in for the game's ResourceManager: the files under one folder, as <namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.*;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final Path root;

    public ResourceManager(Path root) {
        this.root = root;
    }

    /** Every file below path in every namespace, sub-folders included, whose id passes the filter. */
    public Map<Identifier, Path> listResources(String path, Predicate<Identifier> filter) {
        // Maps each id to its file path, whereas the game maps ids to Resource objects drawn from
        // its packs.
        try (Stream<Path> files = Files.exists(root) ? Files.walk(root) : Stream.empty()) {
            return files.filter(Files::isRegularFile)
                    .map(file -> root.relativize(file).toString().split("/", 2))
                    .filter(parts -> parts.length == 2 && parts[1].startsWith(path + "/"))
                    .map(parts -> Identifier.fromNamespaceAndPath(parts[0], parts[1]))
                    .filter(filter)
                    .collect(Collectors.toMap(id -> id, id -> root.resolve(id.getNamespace()).resolve(id.getPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream open(Identifier id) throws IOException {
        return Files.newInputStream(root.resolve(id.getNamespace()).resolve(id.getPath()));
    }
}
