/*
 * Extends Carpet's /player command with a mask branch under the player-name argument. "/player
 * <name> mask" clears the mask, and "/player <name> mask <word>" looks the word up in MaskRegistry
 * and applies it. Both executors first resolve the name through one shared helper, which accepts
 * only an online fake player. Every failure is reported through Messenger and returns 0, and every
 * success returns 1. Because the redirect replaces each Commands.argument call inside register, it
 * must build the builder itself.
 */
package net.cyrivio.mixin;

import carpet.commands.PlayerCommand;
import carpet.patches.EntityPlayerMPFake;
import carpet.utils.Messenger;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.cyrivio.MaskRegistry;
import net.cyrivio.PlayerMaskHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(PlayerCommand.class)
public abstract class PlayerCommandMixin {
    // Hooks argument creation so the "player" node gets a "mask" subcommand attached.
    @Redirect(
            method = "register",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/commands/Commands;argument(Ljava/lang/String;Lcom/mojang/brigadier/arguments/ArgumentType;)Lcom/mojang/brigadier/builder/RequiredArgumentBuilder;"
            )
    )
    private static RequiredArgumentBuilder<CommandSourceStack, ?> carpetmasks$addMaskSubcommand(String name, ArgumentType<?> type) {
        // This builds the same builder Commands.argument would, so arguments with other names come
        // out unchanged.
        RequiredArgumentBuilder<CommandSourceStack, ?> builder = RequiredArgumentBuilder.argument(name, type);
        // Only the node named "player" gains the branch. Because the branch sits under it,
        // "player" is always present in the context when the mask executors run.
        if ("player".equals(name)) {
            builder.then(carpetmasks$maskNode());
        }
        return builder;
    }

    @Unique
    private static LiteralArgumentBuilder<CommandSourceStack> carpetmasks$maskNode() {
        // The bare literal executes the clear. The optional single-word argument (no spaces
        // allowed) executes the apply, with suggestions taken from the server's registered mask
        // names.
        return Commands.literal("mask")
                .executes(PlayerCommandMixin::carpetmasks$clearMask)
                .then(Commands.argument("mask", StringArgumentType.word())
                        .suggests((context, suggestions) -> SharedSuggestionProvider.suggest(
                                MaskRegistry.names(context.getSource().getServer()),
                                suggestions
                        ))
                        .executes(PlayerCommandMixin::carpetmasks$applyMask));
    }

    @Unique
    private static int carpetmasks$applyMask(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = carpetmasks$getFakePlayer(context);
        if (player == null) {
            return 0;
        }

        String requested = StringArgumentType.getString(context, "mask");
        // find returns the value to store, or null when the word is unknown. The returned value,
        // not the raw input, is what gets applied and echoed.
        String mask = MaskRegistry.find(context.getSource().getServer(), requested);
        if (mask == null) {
            Messenger.m(context.getSource(), "r Unknown mask ", "rb " + requested);
            return 0;
        }

        ((PlayerMaskHolder) player).carpetmasks$setMask(mask);
        Messenger.m(context.getSource(), "g Applied mask " + mask + " to " + player.getGameProfile().name());
        return 1;
    }

    @Unique
    private static int carpetmasks$clearMask(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = carpetmasks$getFakePlayer(context);
        if (player == null) {
            return 0;
        }

        ((PlayerMaskHolder) player).carpetmasks$setMask("");
        Messenger.m(context.getSource(), "g Cleared mask from " + player.getGameProfile().name());
        return 1;
    }

    @Unique
    private static ServerPlayer carpetmasks$getFakePlayer(CommandContext<CommandSourceStack> context) {
        String playerName = StringArgumentType.getString(context, "player");
        // The lookup is by exact name among players currently online. An offline name yields null.
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) {
            Messenger.m(context.getSource(), "r Can only manipulate existing players");
            return null;
        }
        // A real online player is rejected here too, so masks only ever reach Carpet fake players.
        if (!(player instanceof EntityPlayerMPFake)) {
            Messenger.m(context.getSource(), "r Only fake players can be masked");
            return null;
        }
        return player;
    }
}
