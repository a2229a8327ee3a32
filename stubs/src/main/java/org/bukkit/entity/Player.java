// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** One join's player, like a game entity; what it gets while online prints as "[NAME] ...". */
public class Player implements CommandSender {

    private final String name;
    private final Inventory inventory = new Inventory();
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        if (Bukkit.getOnlinePlayers().contains(this)) System.out.println("[" + name + "] " + message);
    }

    /**
     * Here a player holds every permission exactly when op; Bukkit decides by permission defaults
     * and attachments.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }

    public void setGameMode(GameMode mode) {
        sendMessage("game mode " + mode);
    }

    public Location getLocation() {
        return new Location();
    }
}
