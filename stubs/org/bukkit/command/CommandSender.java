// Stand-in for the Bukkit/Spigot server API: a sender prints each message it receives as "[NAME] message".
package org.bukkit.command;

import java.io.PrintStream;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

public class CommandSender {
    private final String name;
    private final PrintStream out;
    private final Spigot spigot = new Spigot();

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        /** A chat component shows as its text, followed by the URL of its click event. */
        public void sendMessage(BaseComponent component) {
            ClickEvent click = component.getClickEvent();
            CommandSender.this.sendMessage(component.toPlainText() + (click == null ? "" : " (click: " + click.getValue() + ")"));
        }
    }
}
