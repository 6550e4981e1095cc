// Stand-in for the game's start: server and client in one process, run from the console.
package net.minecraft.client.main;

import carpet.patches.EntityPlayerMPFake;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.texture.*;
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
        // Argument 0 is the game directory and also yields a real player named Player; each later
        // argument adds a fake player by that name.
        for (int i = 0; i < args.length; i++) {
            String name = i == 0 ? "Player" : args[i];
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
            server.getPlayerList().placeNewPlayer(i == 0 ? new ServerPlayer(profile) : new EntityPlayerMPFake(profile));
        }
        CommandSourceStack console = new CommandSourceStack(server, System.out::println);
        Scanner input = new Scanner(System.in, StandardCharsets.UTF_8);
        while (input.hasNextLine()) {
            String line = input.nextLine().replaceFirst("^/", "");
            if (line.endsWith("\t")) {
                // A line ending in a tab asks for the completions of what is before it.
                System.out.println(server.getCommands().getDispatcher().getCompletionSuggestions(line.replace("\t", ""), console));
                continue;
            }
            try {
                server.getCommands().getDispatcher().execute(line.strip(), console);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            // After each command line, every player's skin and hat state is printed and its
            // texture is saved as a PNG under players/.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PlayerInfo info = new PlayerInfo(player.getGameProfile());
                Identifier skin = info.getSkin().body().texturePath();
                boolean hat = info.showHat() && player.isModelPartShown(PlayerModelPart.HAT);
                System.out.println(player.getGameProfile().name() + ": skin " + skin + ", hat " + (hat ? "shown" : "hidden"));
                try {
                    (minecraft.getTextureManager().getTexture(skin) instanceof DynamicTexture dynamic ? dynamic.getPixels()
                            : TextureContents.load(minecraft.getResourceManager(), skin.withSuffix(".png")).image())
                            .writeToFile(gameDirectory.resolve("players/" + player.getGameProfile().name() + ".png"));
                } catch (IOException e) {
                    System.out.println("Skin not drawn: " + e);
                }
            }
        }
        server.getPlayerList().saveAll();
    }
}
