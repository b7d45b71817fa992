package net.minecraft.server.v1_12_R1;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;

/** Stand-in for the game server's internals, which no registry serves: delivers packets to one player. */
public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    /** The player receives the chat text, with a click event's URL beside it. */
    public void sendPacket(PacketPlayOutChat packet) {
        StringBuilder text = new StringBuilder();
        for (BaseComponent part : packet.component.components) {
            text.append(part.toLegacyText());
            if (part.getClickEvent() != null) {
                text.append(" <").append(part.getClickEvent().getValue()).append('>');
            }
        }
        player.sendMessage(text.toString());
    }
}
