// Stand-in for the Bukkit/Spigot server API: only what the plug-in calls, and what the server sets.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private boolean op;
    private int playOneMinute;

    public Player(String name, PrintStream out) {
        super(name, out);
    }

    /** An operator holds every permission; others hold none. */
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public int getStatistic(Statistic statistic) {
        return playOneMinute;
    }

    public void incrementStatistic(Statistic statistic) {
        playOneMinute++;
    }
}
