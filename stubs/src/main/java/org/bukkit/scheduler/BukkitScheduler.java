// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Runnable> tasks = new ArrayList<>();
    private long ticks;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long start = ticks + delay;
        tasks.add(() -> {
            if (ticks >= start && (ticks - start) % period == 0) task.run();
        });
        return tasks.size();
    }

    /**
     * Time advances only when this is called, while the server's scheduler ticks on its own.
     */
    public void tick() {
        ticks++;
        tasks.forEach(Runnable::run);
    }
}
