package com.zenlavia.stickem;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StickEm extends JavaPlugin implements Listener {

    /**
     * Keyed by the Player object itself; the shown code only adds or overwrites entries, so
     * turning sticky off stores false rather than removing the player.
     */
    private final HashMap<Player, Boolean> stickers
            = new HashMap<Player, Boolean>();

    void info(String s) {
        getLogger().info(s);
    }

    @Override
    public void onDisable() {
        info("disabled.");
    }

    @Override
    public void onEnable() {
        // register events for this plugin
        getServer().getPluginManager().registerEvents(this, this);
        PluginDescriptionFile pdfFile = getDescription();
        info(pdfFile.getName() + " version "
                + pdfFile.getVersion() + " is enabled!");
    }

    /**
     * Return state of sticky for player.
     * 
     * If player not used sticky yet, return false.
     */
    public boolean isSticky(Player player) {
        // The containsKey check keeps a missing player from unboxing a null Boolean into a
        // NullPointerException.
        if (stickers.containsKey(player)) {
            return stickers.get(player);
        } else {
            return false;
        }
    }

    /**
     * Set state of sticky for player.
     */
    public void setSticky(Player player, boolean state) {
        stickers.put(player, state);
        info("Sticky " + player.getName() + ((state) ? " ON" : " OFF"));
    }

    /**
     * Command substitute method.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = null;
        boolean state = true;

        // More than two arguments reach the default branch and show the usage text.
        switch (args.length) {
            // /stickem
            case 0:
                if (sender instanceof Player) {
                    // /stickem
                    setSticky((Player) sender, state);
                    return true;
                } else {
                    // /stickem
                    sender.sendMessage(ChatColor.RED + "Must be in game!");
                    return false;
                }
                // NO break

            // /stickem off
            // /stickem {player}
            // /stickem {player} [off]
            case 1:
            case 2:
                // "off" in the first place is always the keyword, so a player named "off" can't be
                // targeted by name, and any second argument is then ignored.
                if (args[0].equalsIgnoreCase("off")) {
                    // /stickem off
                    state = false;

                    // only an in-game sender can be the target
                    if (sender instanceof Player) {
                        player = (Player) sender;
                    }
                } else {
                    // get player entity
                    player = getServer().getPlayerExact(args[0]);

                    // check sticky state
                    if (args.length > 1 && args[1].equalsIgnoreCase("off")) {
                        state = false;
                    }
                }

                // check if player exists
                if (player != null) {
                    setSticky(player, state);
                    return true;
                }
                // An unknown player name, or "off" sent from the console, falls through to return
                // false, so the usage text is shown.
                break;

            // default branch is return false and will show command usage
            default:
                break;
        }
        return false;
    }

    /**
     * Handle right click on entity to mount it or get off it.
     * 
     * If sticky is on, the player mounts the clicked entity and can't get
     * off by clicking it again; otherwise a click on the ridden entity
     * ejects the player.
     */
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Entity entity = event.getRightClicked();
        Player player = event.getPlayer();

        if (isSticky(player)) {
            // if already riding, cancel event;  this prevents getting off
            if (player == entity.getPassenger()) {
                player.sendMessage(ChatColor.RED + "You are sticked to your vehicle!");
                event.setCancelled(true);
            } else {
                // put passenger on entity
                entity.setPassenger(player);
            }
        } else {
            // player right clicked on the entity it rides
            if (player == entity.getPassenger()) {
                //  leave vehicles and pigs to their normal handling
                if (entity instanceof Boat
                        || entity instanceof Minecart
                        || entity instanceof Pig) {
                    // Returning without cancelling leaves boats, minecarts and pigs to the
                    // server's own mount handling.
                    return;
                }
                entity.eject();  //  dismount passenger
            }
        }
    }
}
