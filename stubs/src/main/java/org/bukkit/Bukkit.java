// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.boss.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static final Map<String, Player> players = new LinkedHashMap<>();
    static PluginManager pluginManager;
    static BukkitScheduler scheduler;

    public static CommandSender getConsoleSender() {
        return System.out::println;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        getConsoleSender().sendMessage(message);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * This stub ignores color and style; a Bukkit bar displays both.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bossBar = new BossBar();
        bossBar.setTitle(title);
        return bossBar;
    }
}
