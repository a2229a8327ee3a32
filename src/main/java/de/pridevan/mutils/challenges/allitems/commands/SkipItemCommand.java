/*
 * Lets a player with the challenges.skipitem permission drop the current target while a challenge
 * is running. Every online player is told what was skipped, a new target is drawn and the bar is
 * refreshed.
 */
package de.pridevan.mutils.challenges.allitems.commands;

import de.pridevan.mutils.MUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkipItemCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {

            Player player = (Player) sender;
            // material is null once every item is done, so skipping is refused after completion.
            if (player.hasPermission("challenges.skipitem") && MUtils.getInstance().getRandomItem().material != null){
                for (Player all : Bukkit.getOnlinePlayers()) {
                    Material material = MUtils.getInstance().getRandomItem().material;
                    String itemName = MUtils.getInstance().getRandomItem().getItemName(material);
                    String itemIcon = MUtils.getInstance().getIconRpMapping().getIcon(new ItemStack(material, 1));
                    // The remaining count excludes the skipped item, because randomItem already
                    // removed it from the pool when it was drawn.
                    all.sendMessage(MUtils.getInstance().getPrefix() + "Das folgende Item wurde geskippt: §f" + itemIcon + " §e " + itemName + ".  §8(§7Es fehlen noch §f§l" + MUtils.getInstance().getRandomItem().remainingItems.size() + " §7Items§8)");
                }
                // The skipped material is not put back, so it counts as gone just as a registered
                // item does.
                MUtils.getInstance().getRandomItem().randomItem();
                MUtils.getInstance().getBarUtils().updateBar();
                return true;
            }
        } else {
            // Console senders get false, which makes Bukkit show the command's usage text.
            return false;
        }
        return false;
    }
}
