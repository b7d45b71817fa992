/*
 * Clears the glowing effect from each player who quits the server.
 */
package me.drarevia.shinebright.listener;

import me.drarevia.shinebright.ShineBright;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ExitListener implements Listener {
    private ShineBright plugin;

    public ExitListener(ShineBright pl) {
        this.plugin = pl;
        // Registering here means constructing the listener is all it takes to enable it; no
        // separate registration call is needed.
        Bukkit.getPluginManager().registerEvents(this, this.plugin);
    }

    @EventHandler
    public void onExit(PlayerQuitEvent e){
        if(e.getPlayer().isGlowing()){
            e.getPlayer().setGlowing(false);
        }
    }

}
