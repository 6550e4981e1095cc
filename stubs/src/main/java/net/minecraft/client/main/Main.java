// Stand-in for the game's start: one integrated game (server and client) in the game folder named first,
// the user's own player and the fake players named after it joined. Reads console commands from standard
// input, draws every player after each one, and saves the players at the end of input.
package net.minecraft.client.main;

import carpet.patches.EntityPlayerMPFake;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.PlayerModelPart;

public class Main {
    public static void main(String[] args) throws IOException {
        Path gameDirectory = Path.of(args[0]);
        MinecraftServer server = new MinecraftServer(gameDirectory);
        Minecraft minecraft = new Minecraft(new ResourceManager(gameDirectory.resolve("assets")));
        minecraft.level = new ClientLevel(server.getPlayerList().getPlayers());
        server.getPlayerList().placeNewPlayer(new ServerPlayer(profile("Player")));
        Arrays.stream(args).skip(1).forEach(name -> server.getPlayerList().placeNewPlayer(new EntityPlayerMPFake(profile(name))));
        CommandSourceStack console = server.createCommandSourceStack();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.getCommands().performPrefixedCommand(console, line.strip());
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                draw(minecraft, gameDirectory, player);
            }
        }
        server.getPlayerList().saveAll();
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Writes the skin the client draws the player with to players/<name>.png, and tells whether its hat shows. */
    private static void draw(Minecraft minecraft, Path gameDirectory, ServerPlayer player) {
        String name = player.getGameProfile().name();
        PlayerInfo info = new PlayerInfo(player.getGameProfile());
        Identifier skin = info.getSkin().body().texturePath();
        boolean hat = info.showHat() && player.isModelPartShown(PlayerModelPart.HAT);
        Path file = gameDirectory.resolve("players").resolve(name + ".png");
        try {
            if (minecraft.getTextureManager().getTexture(skin) instanceof DynamicTexture dynamic) {
                dynamic.getPixels().writeToFile(file);
            } else {
                try (TextureContents contents = TextureContents.load(minecraft.getResourceManager(), skin.withSuffix(".png"))) {
                    contents.image().writeToFile(file);
                }
            }
            System.out.println(name + ": skin " + skin + ", hat " + (hat ? "shown" : "hidden") + ", drawn to " + file);
        } catch (IOException e) {
            System.out.println(name + ": skin " + skin + ", hat " + (hat ? "shown" : "hidden") + ", not drawn: " + e);
        }
    }
}
