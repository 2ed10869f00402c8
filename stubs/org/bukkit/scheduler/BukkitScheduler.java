// Stand-in for the Bukkit/Spigot server API: tasks wait for the server's next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        pending.add(task);
    }

    /** Called by the server once a tick: runs the tasks queued before it. */
    public void mainThreadHeartbeat() {
        List<Runnable> due = new ArrayList<>(pending);
        pending.clear();
        due.forEach(Runnable::run);
    }
}
