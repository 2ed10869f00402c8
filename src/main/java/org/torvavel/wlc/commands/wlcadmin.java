/*
 * Handles /wlcadmin for players. The command checks a permission node that is itself read from
 * config, then dispatches on the first argument to reload the config, replace a message text, or
 * set or toggle an enabled flag. Every reply is a config string passed through Utility.applycolor.
 * Writes go through setConfigStuff, which schedules the set-and-save as a later main-thread task,
 * so the success reply is sent before the value actually changes. Tab completion offers subcommand
 * names and, for two of the toggles, true or false.
 */
package org.torvavel.wlc.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.StringUtil;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.torvavel.wlc.Utility;
import org.torvavel.wlc.Wlc;

    /**
     * A single instance serves both execution and tab completion, and all of its state lives in
     * the plugin's shared FileConfiguration.
     */
    public class wlcadmin implements CommandExecutor, TabCompleter {
    private final Wlc plugin;
    public wlcadmin(JavaPlugin plugin) {

        // The cast throws ClassCastException if the plugin passed in is not Wlc.
        this.plugin = (Wlc) plugin;
    }

    /**
     * Returns the value's string form, so a stored boolean comes back as "true" or "false"; the
     * toggle and same-state checks below depend on this. It returns null when the path is absent.
     */
    public String getConfigStuff(String path){
        FileConfiguration config = plugin.getConfig();
        return config.getString(path);
    }
    /**
     * runTask defers the change to a later tick on the main thread, and each call saves the whole
     * file.
     */
    public void setConfigStuff(String path, Object value){
        Bukkit.getScheduler().runTask(plugin, () -> {
            FileConfiguration config = plugin.getConfig();
            config.set(path, value);
            plugin.saveConfig();
        });
    }
    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, String @NonNull [] args) {
        // Non-player senders, such as the console, only produce a log warning.
        if (sender instanceof Player player) {
            if (player.hasPermission(getConfigStuff("wlcadmin_command.permission"))) {
                if (args.length > 0){
                    // Lowercasing makes subcommands case-insensitive, and an unknown subcommand
                    // matches no case and gets no reply.
                    switch (args[0].toLowerCase()) {
                        case "reload" -> {
                            // The reload is scheduled, so the success message reaches the player
                            // before the file is actually reread.
                            Bukkit.getScheduler().runTask(plugin, plugin::reloadConfig);
                            player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.reload.successfully")));
                        }
                        // First Join
                        case "setfirstjoinmessage" -> {
                            if (args.length > 1) {
                                // Joins all remaining arguments with single spaces, so "/wlcadmin
                                // setfirstjoinmessage &aHi %player%" stores "&aHi %player%".
                                setConfigStuff("firstjoin_message.text", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setfirstjoinmessage.successfully")));
                            } else {
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setfirstjoinmessage.error")));
                            }
                        }
                        case "setfirstjoinenabled" -> {
                            // With no value given, the stored flag is flipped: stored "true" gives
                            // "false", and a missing key gives null, which parseBoolean treats as
                            // false, so it becomes "true".
                            if (args.length < 2) {
                                setFJBool(String.valueOf(!Boolean.parseBoolean(getConfigStuff("firstjoin_message.enabled"))), player);
                            } else {
                                setFJBool(args[1], player);
                            }
                        }

                        //Default Join
                        case "setjoinmessage" -> {
                            if (args.length > 1) {
                                setConfigStuff("join_message.text", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setjoinmessage.successfully")));
                            } else {
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setjoinmessage.error")));
                            }
                        }
                        case "setleavemessage" -> {
                            if (args.length > 1) {
                                setConfigStuff("leave_message.text", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setleavemessage.successfully")));
                            } else {
                                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setleavemessage.error")));
                            }
                        }
                        case "setjoinenabled" -> {
                            if (args.length < 2) {
                                setJBool(String.valueOf(!Boolean.parseBoolean(getConfigStuff("join_message.enabled"))), player);
                            } else {
                                setJBool(args[1], player);
                            }
                        }
                        case "setleaveenabled" -> {
                            if (args.length < 2) {
                                setLBool(String.valueOf(!Boolean.parseBoolean(getConfigStuff("leave_message.enabled"))), player);
                            } else {
                                setLBool(args[1], player);
                            }
                        }
                    }
                }else{
                    player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.correctusage")));
                }

            }else{
                // The replacement runs after colouring, so the permission node is inserted as
                // plain text.
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.nopermissionmessage")).replace("%permission%", getConfigStuff("wlcadmin_command.permission")));
            }
        }else {
            Bukkit.getLogger().warning("Console Support coming soon");
        }
        // Returning true keeps Bukkit from appending the plugin.yml usage text after every reply.
        return true;
    }

    /**
     * Accepts only true or false in any case, so "TRUE" passes, is stored as the boolean true, and
     * is echoed back as "TRUE". The same-state check reads the in-memory value, so a write still
     * queued from an earlier call is not seen yet.
     */
    public void setFJBool(String value, Player player){
            if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                if (!value.equalsIgnoreCase(getConfigStuff("firstjoin_message.enabled"))) {
                    setConfigStuff("firstjoin_message.enabled", Boolean.parseBoolean(value));
                    player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setfirstjoinenabled.successfully")).replace("%newstate%", value));
                } else {
                    player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setfirstjoinenabled.samestate")));
                }
            } else {
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setfirstjoinenabled.error")));
            }
    }
    /**
     * Same rules as setFJBool, applied to join_message.enabled.
     */
    public void setJBool(String value, Player player){
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            if (!value.equalsIgnoreCase(getConfigStuff("join_message.enabled"))) {
                setConfigStuff("join_message.enabled", Boolean.parseBoolean(value));
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setjoinenabled.successfully")).replace("%newstate%", value));
            }else{
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setjoinenabled.samestate")));
            }
        }else{
            player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setjoinenabled.error")));
        }
    }
    /**
     * Same rules as setFJBool, applied to leave_message.enabled.
     */
    public void setLBool(String value, Player player){
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            if (!value.equalsIgnoreCase(getConfigStuff("leave_message.enabled"))) {
                setConfigStuff("leave_message.enabled", Boolean.parseBoolean(value));
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setleaveenabled.successfully")).replace("%newstate%", value));
            }else{
                player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setleaveenabled.samestate")));
            }
        }else{
            player.sendMessage(Utility.applycolor(getConfigStuff("wlcadmin_command.setleaveenabled.error")));
        }
    }

    @Override
    public List<String> onTabComplete(@NonNull CommandSender commandSender, @NonNull Command command, @NonNull String alias, String[] args) {
        List<String> result = new ArrayList<>();
        if(args.length == 1) {
            // Prefix matching: typing "setj" suggests setjoinenabled and setjoinmessage.
            return StringUtil.copyPartialMatches(args[0], Arrays.asList("setjoinenabled", "setleaveenabled", "setleavemessage", "setjoinmessage", "reload"), new ArrayList<>());
        }else if(args.length == 2){
            if(args[0].equalsIgnoreCase("setjoinenabled") || args[0].equalsIgnoreCase("setleaveenabled")){
                // Only these two subcommands get value suggestions.
                return StringUtil.copyPartialMatches(args[1], Arrays.asList("true", "false"), new ArrayList<>());
            }
        }
        // Returning an empty list rather than null means no suggestions are shown, instead of
        // Bukkit's default player-name completion.
        return result;
    }
}
