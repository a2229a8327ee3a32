package de.pridevan.mutils.challenges.allitems.utils;

import de.pridevan.mutils.MUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Maps a material to the glyph that the server's resource pack draws as that item's icon, as
 * listed in icons.yml.
 */
public class IconRpMapping {

    private final YamlConfiguration iconConfiguration;

    public IconRpMapping(MUtils plugin) {
        iconConfiguration = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("icons.yml"), StandardCharsets.UTF_8));
    }

    // Returns an empty string for a material that has no icon.
    public String getIcon(ItemStack itemStack) {
        String icon = iconConfiguration.getString(itemStack.getType().name());
        return icon == null ? "" : icon;
    }
}
