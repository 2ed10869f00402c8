/*
 * Replaces the server's join and quit broadcasts with config-defined, colored text in which
 * %player% becomes the player's name, using a separate first-join text for players whose play-time
 * statistic is still zero.
 */
package org.torvavel.wlc.events;

import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.torvavel.wlc.Utility;
import org.torvavel.wlc.Wlc;

public class PlayerListener implements Listener {
    /**
     * The config is read on every event rather than cached here.
     */
    private final Wlc plugin;

    public PlayerListener(Wlc plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void PlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // No recorded play time means this is the player's first join
        if (p.getStatistic(Statistic.PLAY_ONE_MINUTE) == 0) {
            // With first-join text disabled, a new player falls back to the normal join text if
            // that is enabled; otherwise the default message stays.
            if (plugin.getConfig().getBoolean("firstjoin_message.enabled")) {
                // The name is substituted after applycolor runs, so it is never passed through
                // color processing.
                e.setJoinMessage(Utility.applycolor(plugin.getConfig().getString("firstjoin_message.text")).replace("%player%", p.getName()));
            } else if (plugin.getConfig().getBoolean("join_message.enabled")) {
                e.setJoinMessage(Utility.applycolor(plugin.getConfig().getString("join_message.text")).replace("%player%", p.getName()));
            }
        } else {
            if (plugin.getConfig().getBoolean("join_message.enabled")) {
                e.setJoinMessage(Utility.applycolor(plugin.getConfig().getString("join_message.text")).replace("%player%", p.getName()));
            }
        }
    }

    @EventHandler
    public void PlayerLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // When disabled, the event's own quit message is left untouched.
        if (plugin.getConfig().getBoolean("leave_message.enabled")) {
            e.setQuitMessage(Utility.applycolor(plugin.getConfig().getString("leave_message.text")).replace("%player%", p.getName()));
        }
    }
}
