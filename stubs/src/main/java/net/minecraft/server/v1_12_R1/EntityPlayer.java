package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

/** Stand-in for the game server's internals, which no registry serves: the player entity behind a CraftPlayer. */
public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        this.playerConnection = new PlayerConnection(player);
    }
}
