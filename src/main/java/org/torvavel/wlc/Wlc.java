/*
 * Sets up the plugin when the server enables it. It first writes the bundled default config if
 * none exists, then attaches the two command executors and the player listener, and finally
 * registers in-memory defaults for the message, toggle and admin-reply keys and writes any missing
 * ones back to disk. The admin executor gets this plugin instance so that it reads and writes the
 * same configuration object. onDisable saves that object again, so values changed at runtime are
 * persisted on shutdown.
 */
package org.torvavel.wlc;

import java.util.Objects;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.torvavel.wlc.commands.wlcadmin;
import org.torvavel.wlc.commands.wlccmd;
import org.torvavel.wlc.events.PlayerListener;

/**
 * Bukkit creates this class from plugin.yml and calls onEnable and onDisable on the main thread.
 */
public final class Wlc extends JavaPlugin {
    /**
     * Order matters: saveDefaultConfig must run before configLoad so that a fresh install starts
     * from the bundled file and is then topped up with the defaults declared below.
     */
    @Override
    public void onEnable() {
        // Plugin startup logic
        // Config
        saveDefaultConfig();

        //Commands
        CommandsLoader();

        //Listener
        ListenerLoader();

        //Config Stuff
        configLoad();
    }

    /**
     * Any values still held in memory, including those set through /wlcadmin, are written to disk
     * here.
     */
    @Override
    public void onDisable() {
        // Plugin shutdown logic
        saveConfig();
    }
    public void CommandsLoader(){
        // getPluginCommand returns null when the command is not declared in plugin.yml, so
        // requireNonNull makes enable fail with a NullPointerException instead of failing silently
        // later.
        Objects.requireNonNull(getServer().getPluginCommand("wlcadmin")).setExecutor(new wlcadmin(this));
        // This executor reads no config, so it takes no plugin reference.
        Objects.requireNonNull(getServer().getPluginCommand("wlc")).setExecutor(new wlccmd());
    }
    public void ListenerLoader(){
        // Registering the listener with this plugin as owner ties it to this plugin's lifecycle.
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
    }
    /**
     * addDefault only fills the defaults layer, so a value already set in the file wins. For
     * example, if the file lacks leave_message.text, the saved file gains "&7[&c-&7] %player%"; if
     * the file has it, the file's text is kept.
     */
    public void configLoad(){
        try {
            // first_join
            getConfig().addDefault("firstjoin_message.enabled", true);
            getConfig().addDefault("firstjoin_message.text", "&7[&5+&7] %player%");

            // join_message
            getConfig().addDefault("join_message.enabled", true);
            getConfig().addDefault("join_message.text", "&7[&a+&7] %player%");

            // leave_message
            getConfig().addDefault("leave_message.enabled", true);
            getConfig().addDefault("leave_message.text", "&7[&c-&7] %player%");

            // commands wlcadmin
            getConfig().addDefault("wlcadmin_command.permission", "wlcadmin.use");
            // The %permission% token is replaced in wlcadmin by the configured permission node
            // when the denial is shown.
            getConfig().addDefault("wlcadmin_command.nopermissionmessage", "&cYou do not have permission to perform this command. (%permission%)");

            getConfig().addDefault("wlcadmin_command.correctusage", "Correct usage /wlcadmin <reload/setjoinmessage/setleavemessage/setjoinenabled/setleaveenabled>");

            getConfig().addDefault("wlcadmin_command.reload.successfully", "&aThe configuration has been successfully reloaded.");

            getConfig().addDefault("wlcadmin_command.setfirstjoinmessage.successfully", "&aThe join message has been updated successfully.");
            getConfig().addDefault("wlcadmin_command.setfirstjoinmessage.error", "&cUsage: /wlcadmin setfirstjoinmessage <message>");

            // %newstate% is replaced by the value passed to the set method, in the case the admin
            // typed it.
            getConfig().addDefault("wlcadmin_command.setfirstjoinenabled.successfully", "&aThe join message state has been updated to %newstate%.");
            getConfig().addDefault("wlcadmin_command.setfirstjoinenabled.samestate", "&eThe join message state is already set to this value.");
            getConfig().addDefault("wlcadmin_command.setfirstjoinenabled.error", "&cUsage: /wlcadmin setfirstjoinenabled <true/false>");


            getConfig().addDefault("wlcadmin_command.setjoinmessage.successfully", "&aThe join message has been updated successfully.");
            getConfig().addDefault("wlcadmin_command.setjoinmessage.error", "&cUsage: /wlcadmin setjoinmessage <message>");

            getConfig().addDefault("wlcadmin_command.setjoinenabled.successfully", "&aThe join message state has been updated to %newstate%.");
            getConfig().addDefault("wlcadmin_command.setjoinenabled.samestate", "&eThe join message state is already set to this value.");
            getConfig().addDefault("wlcadmin_command.setjoinenabled.error", "&cUsage: /wlcadmin setjoinenabled <true/false>");

            getConfig().addDefault("wlcadmin_command.setleavemessage.successfully", "&aThe leave message has been updated successfully.");
            getConfig().addDefault("wlcadmin_command.setleavemessage.error", "&cUsage: /wlcadmin setleavemessage <message>");

            getConfig().addDefault("wlcadmin_command.setleaveenabled.successfully", "&aThe leave message state has been updated to %newstate%.");
            getConfig().addDefault("wlcadmin_command.setleaveenabled.samestate", "&eThe leave message state is already set to this value.");
            getConfig().addDefault("wlcadmin_command.setleaveenabled.error", "&cUsage: /wlcadmin setleaveenabled <true/false>");



            // Write missing defaults to the config file
            getConfig().options().copyDefaults(true);
            saveConfig();

        } catch (Exception e) {
            // Any exception is only logged, so enable goes on with whatever config state was
            // already loaded.
            getLogger().severe("Error loading configuration values!");
            e.printStackTrace();
        }
    }
}
