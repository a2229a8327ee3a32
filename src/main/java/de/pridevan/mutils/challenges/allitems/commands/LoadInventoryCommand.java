/*
 * A player-only command that restores the sender's inventory from a YAML list stored under the key
 * "Inventory" in a file named after the player. On success it returns true; otherwise the sender
 * is pointed to /saveinv, or the console gets an error line.
 */
package de.pridevan.mutils.challenges.allitems.commands;

import de.pridevan.mutils.MUtils;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LoadInventoryCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            String playerName = player.getName();

            // The path is relative to the server's working directory, and the file is keyed by
            // player name rather than UUID.
            File file = new File("plugins/MUtils/Inventory/" + playerName + ".yml");
            if (file.exists()){
                YamlConfiguration inventoryConfiguration = YamlConfiguration.loadConfiguration(file);
                // Starts from the current contents, so slots beyond the saved list keep their
                // items; for example, 10 saved entries overwrite only slots 0 to 9.
                ItemStack[] inventoryContents = player.getInventory().getContents();

                List<?> inventoryList = inventoryConfiguration.getList("Inventory");
                // The saved list must be no longer than the contents array, and each entry must
                // deserialise to an ItemStack or null.
                for (int i = 0; i < inventoryList.size(); i++) {
                    inventoryContents[i] = (ItemStack) inventoryList.get(i);
                }
                player.getInventory().setContents(inventoryContents);
                player.sendMessage(MUtils.getInstance().getPrefix() + "Inventar geladen!");
                return true;
            } else {
                // No saved file exists, so the player is pointed to the save command.
                player.sendMessage(MUtils.getInstance().getPrefix() + "§c/saveinv");
            }
        } else {
            Bukkit.getConsoleSender().sendMessage("§c!ERROR!");
        }
        // Returns false unless loaded, so Bukkit also sends the command's usage text.
        return false;
    }
}
