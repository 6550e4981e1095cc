// Stand-in for Carpet's Messenger: each part is a style word, a space and text; the texts make one message.
package carpet.utils;

import net.minecraft.commands.CommandSourceStack;

public class Messenger {
    public static void m(CommandSourceStack source, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            String text = part.toString();
            message.append(text.substring(text.indexOf(' ') + 1));
        }
        source.sendSystemMessage(message.toString());
    }
}
