// Stand-in for Carpet's /player command: only its "player <player>" node.
package carpet.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.*;

public class PlayerCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("player")
                .then(Commands.argument("player", StringArgumentType.word())));
    }
}
