// Stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    /** With no usage in plugin.yml, a server's usage text is "/" and the command's name. */
    public String getUsage() {
        return "/" + name;
    }
}
