package net.minecraft.server.v1_12_R1;

/** Stand-in for the game server's internals, which no registry serves: a chat message packet. */
public class PacketPlayOutChat {
    final IChatBaseComponent component;

    public PacketPlayOutChat(IChatBaseComponent component) {
        this.component = component;
    }
}
