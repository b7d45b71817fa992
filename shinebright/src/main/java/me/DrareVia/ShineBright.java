/*
 * Bukkit plugin main class that holds a shared player list and builds two helpers with itself on
 * enable.
 */
package me.DrareVia;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ShineBright extends JavaPlugin {
	
	public ArrayList<Player> Shining = new ArrayList<Player>();
	
	public void onEnable() {
				
		new shine(this);
		new events(this);
	}
	
	public String getPrefix(){
		// Reset keeps the closing bracket out of yellow bold.
		return "["+ChatColor.YELLOW+ChatColor.BOLD+"Shine"+ChatColor.RESET+"]";
	}
	

}
