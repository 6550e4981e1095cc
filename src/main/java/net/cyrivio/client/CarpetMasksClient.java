/*
 * Fabric client entry point whose initializer runs no code.
 */
package net.cyrivio.client;

import net.fabricmc.api.ClientModInitializer;

public class CarpetMasksClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
