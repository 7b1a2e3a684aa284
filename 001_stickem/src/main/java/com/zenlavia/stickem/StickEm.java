/*
 * Lets players toggle a per-player sticky flag; while the flag is set, right-clicking any entity
 * mounts the player on it as a passenger. The flags live in an in-memory map that only isSticky
 * reads and only setSticky writes. The command handler changes flags, and the two event handlers
 * read them. Leaving a vehicle is blocked only for a sticky passenger who has neither stick
 * permission.
 */
package com.zenlavia.stickem;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StickEm extends JavaPlugin implements Listener {

    /**
     * Keyed by the Player object itself. Entries are never removed, so a flag lasts until it is
     * set again.
     */
    private final HashMap<Player, Boolean> stickers = new HashMap();

    void conout(String str) {
        getLogger().info(str);
    }

    @Override
    public void onDisable() {
        conout("disabled.");
    }

    @Override
    public void onEnable() {
        // Without this registration, neither event handler would ever be called.
        getServer().getPluginManager().registerEvents(this, this);
        PluginDescriptionFile pdf = getDescription();
        conout(pdf.getName() + " version " + pdf.getVersion() + " is enabled!");
    }

    /**
     * A player with no entry counts as not sticky, so the first toggle turns the flag on.
     */
    public boolean isSticky(Player player) {
        if (this.stickers.containsKey(player)) {
            return this.stickers.get(player).booleanValue();
        } else {
            return false;
        }
    }

    public void setSticky(Player player, boolean state) {
        this.stickers.put(player, Boolean.valueOf(state));
        conout("Sticky " + player.getName() + (state ? " ON" : " OFF"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        boolean sticky = false;
        Player player = null;
        Player target = null;

        if (sender instanceof Player) {
            player = (Player) sender;
        }

        // With no arguments the sender toggles themselves, which needs a player, so the console is
        // refused.
        if (args.length == 0) {
            if (player == null) {
                sender.sendMessage(ChatColor.RED + "Must be in game for do that!");
                return false;
            }
            if (player.hasPermission("stickem.sticky") || player.hasPermission("stickem.stick")) {
                sticky = !this.isSticky(player);
                this.setSticky(player, sticky);
                sender.sendMessage(ChatColor.GREEN + "You are" + (sticky ? " " : " not ") + "sticky now!.");
            } else {
                return false;
            }
        } else if (player == null || player.hasPermission("stickem.stick")) {
            target = getServer().getPlayerExact(args[0]);
            if (target == null) {
                return false;
            }
            if (target.hasPermission("stickem.deny")) {
                sender.sendMessage(ChatColor.RED + "Nope, Pal...");
                return true;
            }
            // The default is to toggle; an explicit on or off replaces it.
            sticky = !this.isSticky(target);
            if (args.length > 1) {
                if (args[1].equalsIgnoreCase("off")) {
                    sticky = false;
                } else if (args[1].equalsIgnoreCase("on")) {
                    sticky = true;
                } else {
                    return false;
                }
            }
            this.setSticky(target, sticky);
        } else {
            return false;
        }

        return true;
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Entity ClickedEntity = event.getRightClicked();
        Player ClickedPlayer = null;
        Player player = event.getPlayer();

        if (ClickedEntity instanceof Player) {
            ClickedPlayer = (Player) ClickedEntity;
        }

        if (!isSticky(player)) {
            return;
        }
        // Skips re-mounting an entity the player is already riding.
        if (player == ClickedEntity.getPassenger()) {
            return;
        }
        // Non-player entities are always mounted; players with stickem.deny refuse riders.
        if (ClickedPlayer == null || !ClickedPlayer.hasPermission("stickem.deny")) {
            player.sendMessage(ChatColor.GREEN + "Joyriding " + ClickedEntity.getName());
            ClickedEntity.setPassenger(player);
        } else {
            player.sendMessage(ChatColor.RED + "Nope, Pal...");
            return;
        }
    }

    @EventHandler
    public void onVehicleExit(VehicleExitEvent event) {
        Vehicle trigger = event.getVehicle();
        if (trigger == null) {
            return;
        }
        // This is the vehicle's current passenger, not taken from the event's exiting entity.
        Object p = trigger.getPassenger();
        if (p == null) {
            return;
        }
        if (!(p instanceof Player)) {
            return;
        }
        Player player = (Player) p;
        if (isSticky(player)) {
            // Sticky players holding either permission may leave freely; only those made sticky by
            // someone else's command are kept in.
            if (!player.hasPermission("stickem.stick") && !player.hasPermission("stickem.sticky")) {
                player.sendMessage(ChatColor.GREEN + "Stay there, willya?");
                event.setCancelled(true);
            }
        }
    }

}
