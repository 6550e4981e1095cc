// Stand-in for the game's ResourceManager: the files under one folder, <namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final Path root;

    public ResourceManager(Path root) {
        this.root = root;
    }

    /** Every file below path in every namespace, sub-folders included, whose id passes the filter. */
    public Map<Identifier, Path> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Path> found = new HashMap<>();
        try (Stream<Path> namespaces = Files.isDirectory(root) ? Files.list(root) : Stream.empty()) {
            for (Path namespace : namespaces.toList()) {
                if (!Files.isDirectory(namespace.resolve(path))) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(namespace.resolve(path))) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        String relative = namespace.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                        Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), relative);
                        if (filter.test(id)) {
                            found.put(id, file);
                        }
                    });
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    public InputStream open(Identifier id) throws IOException {
        return Files.newInputStream(root.resolve(id.getNamespace()).resolve(id.getPath()));
    }
}
