// Stand-in for Fabric Loader's launcher: a Java agent that has Mixin transform classes, then starts the mods.
package net.fabricmc.loader.impl;

import com.google.gson.*;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import net.fabricmc.loader.api.*;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class Launch {
    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            URI uri = url.toURI();
            Path json = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/fabric.mod.json") : Path.of(uri);
            JsonObject mod = new JsonParser().parse(Files.readString(json)).getAsJsonObject();
            FabricLoader.getInstance().getAllMods().add(new ModContainer(mod.get("id").getAsString(), json.getParent()));
            // Unlike Fabric, the mixins array must be present and hold plain strings; Fabric also
            // accepts objects with a config field.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            mods.add(mod);
        }
        // One integrated game: the client's mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Java's, the libraries' and the loader's own classes are left as they are.
                if (loader == null || name.matches("(javax?|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google|net/fabricmc/loader)/.*")) {
                    return null;
                }
                try {
                    return MixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable e) {
                    e.printStackTrace(); // the JVM drops it silently
                    throw e;
                }
            }
        });
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                // Unlike Fabric, entrypoints must list both main and client, and each entry must
                // be a plain class name; Fabric also takes objects with a value field and leaves
                // sides out.
                for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Class<?> initializer = Class.forName(entry.getAsString());
                    initializer.getMethod(side.equals("main") ? "onInitialize" : "onInitializeClient")
                            .invoke(initializer.getConstructor().newInstance());
                }
            }
        }
    }
}
