// Stand-in for the Bukkit API.
package org.bukkit;

/** A few materials stand in for the game's item registry. */
public enum Material {
    AIR, WATER, LEGACY_STONE, STONE, DIRT, OAK_LOG, DIAMOND, ACACIA_BOAT;

    public boolean isItem() {
        return this != AIR && this != WATER;
    }

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
