// Stand-in for the game server: loads the plug-in that plugin.yml names and runs it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Entity> entities = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;

    public Server() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description);
        // Bukkit calls onLoad before onEnable, but no onLoad call happens here.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayerExact(String name) {
        // The lookup is case-sensitive, unlike Bukkit's getPlayerExact, which ignores case.
        Entity entity = entities.get(name);
        return entity instanceof Player ? (Player) entity : null;
    }

    // Runs one console line; false when a command got its usage or an event was cancelled.
    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            entities.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("spawn")) {
            entities.put(words[2], words[1].equals("boat") ? new Boat(words[2])
                    : words[1].equals("pig") ? new Pig(words[2]) : new Minecart(words[2]));
        } else if (words[0].startsWith("/")) {
            return command(console, words, 0);
        } else if (words[1].startsWith("/")) {
            return command(getPlayerExact(words[0]), words, 1);
        } else if (words[1].equals("click")) {
            return call(new PlayerInteractEntityEvent(getPlayerExact(words[0]), entities.get(words[2])));
        } else if (words[1].equals("sneak")) {
            Entity vehicle = getPlayerExact(words[0]).getVehicle();
            if (vehicle instanceof Vehicle && !call(new VehicleExitEvent((Vehicle) vehicle))) {
                return false;
            }
            if (vehicle != null) {
                vehicle.eject();
            }
        }
        return true;
    }

    private boolean call(Event event) throws Exception {
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    private boolean command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Map<String, Object> declared = description.getCommands().get(label);
        if (declared == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        if (plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length))) {
            return true;
        }
        sender.sendMessage(declared.get("usage").toString().replace("<command>", label));
        return false;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        server.plugin.onDisable();
    }
}
