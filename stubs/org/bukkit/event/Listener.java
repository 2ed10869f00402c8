// Stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
