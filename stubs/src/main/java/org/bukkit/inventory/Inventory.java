// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private ItemStack[] contents = new ItemStack[36];

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Extra items are dropped here; Bukkit throws instead.
     */
    public void setContents(ItemStack[] items) {
        contents = Arrays.copyOf(items, 36);
    }

    public void clear() {
        contents = new ItemStack[36];
    }
}
