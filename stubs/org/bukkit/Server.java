// Stand-in for the Bukkit/Spigot server API, and the stand-in server itself: it loads the plug-in from its
// plugin.yml, enables it, runs one line of input and then one tick at a time (the lines are in README.md),
// and disables the plug-in on "stop" or at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File root;
    private final PrintStream out;
    private final CommandSender console;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();
    private JavaPlugin plugin;

    /** The plug-in's data folder is plugins/NAME under root; all that players and the console receive goes to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.console = new CommandSender("console", out);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // one line a tick
        }
        server.stop();
    }

    /** Loads the plug-in that the plugin.yml on the class path names, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ClassLoader loader = Server.class.getClassLoader();
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand(command));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs one line of input, then one tick; false for "stop". */
    public boolean handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "op" -> player(rest).setOp(true);
            case "join" -> {
                online.add(player(rest));
                PlayerJoinEvent event = new PlayerJoinEvent(player(rest), rest + " joined the game");
                pluginManager.callEvent(event);
                broadcast(event.getJoinMessage());
            }
            case "quit" -> {
                online.remove(player(rest));
                PlayerQuitEvent event = new PlayerQuitEvent(player(rest), rest + " left the game");
                pluginManager.callEvent(event);
                broadcast(event.getQuitMessage());
            }
            case "tab" -> {
                String[] target = rest.split(" /", 2);
                // -1 keeps a trailing empty argument: "tab NAME /cmd " asks for the first argument.
                String[] args = target[1].split(" ", -1);
                PluginCommand command = commands.get(args[0]);
                List<String> suggestions = command == null ? List.of()
                        : command.tabComplete(player(target[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
                out.println("[tab] " + String.join(", ", suggestions));
            }
            default -> {
                if (line.startsWith("/")) {
                    dispatch(console, line.substring(1));
                } else if (rest.startsWith("/")) {
                    dispatch(player(words[0]), rest.substring(1));
                } else {
                    out.println("Unknown input: " + line);
                }
            }
        }
        tick();
        return true;
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }

    private void broadcast(String message) {
        if (message != null) {
            out.println("[broadcast] " + message);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        PluginCommand command = commands.get(args[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        }
    }

    /** Queued tasks run, and each online player's play time grows by one. */
    private void tick() {
        scheduler.mainThreadHeartbeat();
        online.forEach(player -> player.incrementStatistic(Statistic.PLAY_ONE_MINUTE));
    }
}
