// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

/** Prints the title a player sees as "[NAME] boss bar: TITLE". */
public class BossBar {

    private final Set<Player> players = new LinkedHashSet<>();
    private String title;

    public void setTitle(String title) {
        this.title = title;
        players.forEach(this::show);
    }

    public void addPlayer(Player player) {
        players.add(player);
        show(player);
    }

    private void show(Player player) {
        player.sendMessage("boss bar: " + title);
    }
}
