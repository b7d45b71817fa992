package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for the game server's internals, which no registry serves: an online player, who prints each chat line received as [NAME] text. */
public class CraftPlayer implements Player {
    private final String name;
    private final PrintStream out;
    private final EntityPlayer handle = new EntityPlayer(this);
    private boolean op;
    private boolean glowing;
    private Scoreboard scoreboard;

    public CraftPlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Section-sign codes are shown as '&' codes, so that they can be read. */
    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message.replace(ChatColor.COLOR_CHAR, '&'));
    }

    /** An operator has every permission, other players none. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public Player getPlayer() {
        return this;
    }
}
