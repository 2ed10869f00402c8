// Stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit;

public enum Statistic {
    /** Counted in ticks played, one a tick while the player is online. */
    PLAY_ONE_MINUTE
}
