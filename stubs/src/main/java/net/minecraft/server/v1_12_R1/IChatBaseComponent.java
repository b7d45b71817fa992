package net.minecraft.server.v1_12_R1;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

/** Stand-in for the game server's internals, which no registry serves: chat text parsed from JSON. */
public class IChatBaseComponent {
    final BaseComponent[] components;

    IChatBaseComponent(BaseComponent[] components) {
        this.components = components;
    }

    public static class ChatSerializer {
        /** Parses JSON chat text; malformed JSON throws. */
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(ComponentSerializer.parse(json));
        }
    }
}
