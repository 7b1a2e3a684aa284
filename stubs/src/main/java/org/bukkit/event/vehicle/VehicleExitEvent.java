// Stand-in for the game server's API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this offers no getExited for the leaving rider.
 */
public class VehicleExitEvent extends Event {
    private final Vehicle vehicle;

    public VehicleExitEvent(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
