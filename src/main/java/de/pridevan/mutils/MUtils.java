/*
 * The plugin's entry point. On enable it stores itself as a static singleton, then builds the icon
 * mapping, the random-item tracker and the bar, registers four listeners and three command
 * executors, and starts a repeating inventory scan. Other classes reach this shared state through
 * getInstance() and the getters. That is why instance is assigned first: code run later in
 * onEnable, including RandomItem's constructor, can call back into it. On disable the current
 * target and the undrawn items are written to data.txt, and the next start reloads them.
 */
package de.pridevan.mutils;

import de.pridevan.mutils.challenges.allitems.commands.LoadInventoryCommand;
import de.pridevan.mutils.challenges.allitems.commands.SaveInventoryCommand;
import de.pridevan.mutils.challenges.allitems.commands.SkipItemCommand;
import de.pridevan.mutils.challenges.allitems.listeners.CommandListener;
import de.pridevan.mutils.challenges.allitems.listeners.ItemListener;
import de.pridevan.mutils.challenges.allitems.listeners.JoinListener;
import de.pridevan.mutils.challenges.allitems.listeners.QuitListener;
import de.pridevan.mutils.challenges.allitems.utils.BarUtils;
import de.pridevan.mutils.challenges.allitems.utils.IconRpMapping;
import de.pridevan.mutils.challenges.allitems.utils.RandomItem;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;

public final class MUtils extends JavaPlugin {

    /**
     * Minecraft section-sign formatting codes that are prepended to the plugin's chat and console
     * messages.
     */
    private String prefix = "§8| §f§lMUtils §8» §7";
    private IconRpMapping iconRpMapping;
    private RandomItem randomItem;

    /**
     * Built at field initialisation, before onEnable, so getBarUtils never returns null; the bar
     * itself only exists once createBar has run.
     */
    private BarUtils barUtils = new BarUtils();
    private static MUtils instance;

    @Override
    public void onEnable() {
        instance = this;
        iconRpMapping = new IconRpMapping(this);
        randomItem = new RandomItem();

        // Runs before the listeners are registered, so JoinListener's addPlayer is only reached
        // after createBar.
        barUtils.createBar();

        registerListener(new CommandListener());
        registerListener(new JoinListener());
        registerListener(new ItemListener());
        registerListener(new QuitListener());

        // getCommand only finds commands declared in the plugin's descriptor, so each of these
        // three names must be declared there.
        getCommand("skipitem").setExecutor(new SkipItemCommand());
        getCommand("saveinv").setExecutor(new SaveInventoryCommand());
        getCommand("loadinv").setExecutor(new LoadInventoryCommand());

        checkInventory();

        Bukkit.getConsoleSender().sendMessage(prefix +"Plugin gestartet!");
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(prefix + "Plugin heruntergefahren!");
        // If writing fails, the stack trace is printed and shutdown continues.
        try {
            randomItem.createFile();
        }catch (IOException ioex){
            ioex.printStackTrace();
        }
    }

    /**
     * Scans each package path with Reflections for every Listener subtype and registers a new
     * instance of each, created through its no-argument constructor; classes that cannot be
     * instantiated are skipped without a message.
     */
    public void registerListener(String... paths) {
        Arrays.stream(paths).forEach(p ->
                new Reflections(p, this.getClassLoader(), new SubTypesScanner(false)).getSubTypesOf(Listener.class).forEach(listener -> {
                    try {
                        Bukkit.getPluginManager().registerEvents(listener.newInstance(), this);
                    } catch (IllegalAccessException | InstantiationException ex) {
                    }
                })
        );
    }
    public void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, this);
    }

    /**
     * Returns null until onEnable has assigned instance.
     */
    public static MUtils getInstance() {
        return instance;
    }
    public String getPrefix() {
        return prefix;
    }
    public IconRpMapping getIconRpMapping() {
        return iconRpMapping;
    }
    public RandomItem getRandomItem() {
        return randomItem;
    }

    public BarUtils getBarUtils() {
        return barUtils;
    }

    // Every second, registers the current item if any online player holds it
    public void checkInventory() {
        // Bukkit schedules in ticks; a delay and a period of 20 each mean the first run is about
        // one second after enabling, then once per second.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for (Player all : Bukkit.getOnlinePlayers()) {
                for (int i = 0; i < all.getInventory().getSize(); i++) {
                    if (all.getInventory().getItem(i) != null) {
                        Material checkedMaterial = Objects.requireNonNull(all.getInventory().getItem(i)).getType();
                        // After the pool runs out, material is null and this test never matches.
                        // For example, if the target is STONE and slot 3 holds STONE, the item is
                        // registered.
                        if (checkedMaterial.equals(randomItem.material)) {
                            // registerItem draws a new target, so the slots checked after this
                            // one compare against the new material and one pass can register
                            // several items.
                            randomItem.registerItem();
                        }
                    }
                }
            }
        }, 20L, 20L);
    }
}
