package de.pridevan.mutils.challenges.allitems.listeners;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

public class QuitListener implements Listener {

    /**
     * Maps a player's UUID to the inventory held at quit; JoinListener reads it. Entries are never
     * removed here.
     */
    public static HashMap<UUID, Inventory> inventoryDataHashMap = new HashMap<>();

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Player player = e.getPlayer();
        inventoryDataHashMap.put(player.getUniqueId(), player.getInventory());
    }
}
