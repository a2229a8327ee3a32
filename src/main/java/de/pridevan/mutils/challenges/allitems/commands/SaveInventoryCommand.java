package de.pridevan.mutils.challenges.allitems.commands;

import de.pridevan.mutils.MUtils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Saves the sending player's inventory for /loadinv.
 */
public class SaveInventoryCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            String playerName = player.getName();

            // The file that LoadInventoryCommand reads; empty slots are saved as null.
            File file = new File("plugins/MUtils/Inventory/" + playerName + ".yml");
            YamlConfiguration inventoryConfiguration = YamlConfiguration.loadConfiguration(file);
            inventoryConfiguration.set("Inventory", player.getInventory().getContents());
            try {
                inventoryConfiguration.save(file);
                player.sendMessage(MUtils.getInstance().getPrefix() + "Inventar gespeichert!");
                return true;
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        } else {
            Bukkit.getConsoleSender().sendMessage("§c!ERROR!");
        }
        // Returns false unless saved, so Bukkit also sends the command's usage text.
        return false;
    }
}
