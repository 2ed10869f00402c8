/*
 * Answers /wlc from any sender, with no permission check or config lookup, by sending two coloured
 * info lines and then two clickable chat components that open web pages.
 */
package org.torvavel.wlc.commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.checkerframework.checker.nullness.qual.NonNull;

public class wlccmd implements CommandExecutor {



    @Override
    public boolean onCommand(CommandSender sender, @NonNull Command command, @NonNull String label, String @NonNull [] args) {
        // These lines use legacy colour codes and are sent as plain strings.
        sender.sendMessage(ChatColor.GOLD + "Wlc | Welcome your player in the right way! 1.0");
        sender.sendMessage(ChatColor.AQUA + "Made by " + ChatColor.WHITE +"ExampleDev (exampledev on discord)");

        // A TextComponent with an OPEN_URL click event must go through spigot().sendMessage,
        // because plain sendMessage accepts only strings.
        TextComponent download = new TextComponent("Download Plugin");
        download.setColor(ChatColor.BLUE);
        download.setUnderlined(true);
        download.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://downloads.example/wlc"));
        // Send the clickable link to the sender
        sender.spigot().sendMessage(download);


        TextComponent discord = new TextComponent("Discord / Support");
        discord.setColor(ChatColor.GREEN);
        discord.setUnderlined(true);
        discord.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://support.example/wlc"));
        // Send the clickable link to the sender
        sender.spigot().sendMessage(discord);
        // Returning true stops Bukkit from adding the plugin.yml usage text.
        return true;
    }
}
