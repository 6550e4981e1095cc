/*
 * Fabric common entry point: at startup it fills the mask registry from the mod jar and logs how
 * many names it found. id() builds identifiers in the mod's namespace.
 */
package net.cyrivio;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CarpetMasks implements ModInitializer {
    public static final String MOD_ID = "carpet-masks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        MaskRegistry.loadFromModJar();
        LOGGER.info("Loaded {} carpet masks", MaskRegistry.names().size());
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
