/*
 * On join, broadcasts a credit line, adds the player to the shared bar, clears their inventory,
 * and restores the contents stored for their UUID by QuitListener when an entry exists.
 */
package de.pridevan.mutils.challenges.allitems.listeners;

import de.pridevan.mutils.MUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        Bukkit.broadcastMessage(MUtils.getInstance().getPrefix() + "§7MUtils by ExampleDev");
        MUtils.getInstance().getBarUtils().addPlayer(player);

        // Looks up the snapshot stored by QuitListener under this player's UUID.
        Inventory savedInventory = QuitListener.inventoryDataHashMap.get(player.getUniqueId());
        // Clears even when no entry exists, so a player with no stored inventory starts empty.
        player.getInventory().clear();
        if (savedInventory != null) {
            player.getInventory().setContents(getInventoryData(player));
        }

    }
    private ItemStack[] getInventoryData(Player player){
        // Only called after the null check in onJoin, so the lookup here finds an entry.
        return QuitListener.inventoryDataHashMap.get(player.getUniqueId()).getContents();
    }
}
