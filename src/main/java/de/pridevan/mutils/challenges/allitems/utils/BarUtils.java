package de.pridevan.mutils.challenges.allitems.utils;

import de.pridevan.mutils.MUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The boss bar that shows every player the current target item.
 */
public class BarUtils {

    private BossBar bossBar;

    public void createBar() {
        bossBar = Bukkit.createBossBar("", BarColor.YELLOW, BarStyle.SOLID);
        updateBar();
    }

    public void updateBar() {
        Material material = MUtils.getInstance().getRandomItem().material;
        // A start after a finished challenge has no target, and the title stays empty.
        if (material == null) {
            return;
        }
        String itemName = MUtils.getInstance().getRandomItem().getItemName(material);
        String itemIcon = MUtils.getInstance().getIconRpMapping().getIcon(new ItemStack(material, 1));
        bossBar.setTitle("§7Aktuelles Item: §f" + itemIcon + " §e" + itemName);
    }

    public void addPlayer(Player player) {
        bossBar.addPlayer(player);
    }
}
