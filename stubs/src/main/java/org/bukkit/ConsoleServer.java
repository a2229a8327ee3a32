// Stand-in for the game server, not a real one: it enables plugins/*.jar, ticks the scheduler 20
// times a second and runs the console lines that the README lists.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class ConsoleServer {

    private static final List<JavaPlugin> plugins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        start(jars == null ? new File[0] : jars);
        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
        mainThread.scheduleAtFixedRate(() -> safely(Bukkit.scheduler::tick), 50, 50, TimeUnit.MILLISECONDS);
        for (Scanner console = new Scanner(System.in); console.hasNextLine(); ) {
            String line = console.nextLine();
            if (line.trim().equals("stop")) break;
            mainThread.submit(() -> safely(() -> handle(line))).get();
        }
        mainThread.submit(ConsoleServer::stop).get();
        mainThread.shutdownNow();
    }

    public static void start(File... jars) throws Exception {
        Bukkit.players.clear();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        plugins.clear();
        for (File jar : jars) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader());
            Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
            // Each plugin is enabled right after construction; Bukkit calls onLoad on its plugins
            // before enabling them.
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
            plugins.add(plugin);
            plugin.onEnable();
        }
    }

    public static void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    private static void safely(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            System.out.println(e);
        }
    }

    public static void handle(String line) {
        String[] words = line.trim().split("\\s+");
        boolean command = words.length > 1 && words[1].startsWith("/");
        String name = command || words.length < 2 ? words[0] : words[1];
        Player player = Bukkit.players.get(name);
        if (words[0].startsWith("/")) {
            dispatch(Bukkit.getConsoleSender(), words, 0);
        } else if (words[0].equals("join") && words.length > 1) {
            player = new Player(name);
            Bukkit.players.put(name, player);
            Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (player == null) {
            System.out.println("Unknown player or line: " + line);
        } else if (command) {
            dispatch(player, words, 1);
        } else if (words[0].equals("quit")) {
            Bukkit.pluginManager.callEvent(new PlayerQuitEvent(player));
            Bukkit.players.remove(name);
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[0].equals("give") && words.length > 2 && Material.matchMaterial(words[2]) != null) {
            // The new stack goes into the first empty slot, even when a stack of the same material
            // is already there; the vanilla give command fills matching stacks first.
            int slot = Arrays.asList(player.getInventory().getContents()).indexOf(null);
            player.getInventory().setItem(slot, new ItemStack(Material.matchMaterial(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
        } else if (words[0].equals("inv")) {
            ItemStack[] contents = player.getInventory().getContents();
            for (int slot = 0; slot < contents.length; slot++)
                if (contents[slot] != null) System.out.println(slot + ": " + contents[slot].getType() + " x" + contents[slot].getAmount());
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    private static void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + label);
    }
}
