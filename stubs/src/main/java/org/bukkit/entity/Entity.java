// Stand-in for the game server's API.
package org.bukkit.entity;

public class Entity {
    private final String name;
    private Entity passenger;
    private Entity vehicle;

    public Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Entity getPassenger() {
        return passenger;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * This always seats the rider and returns void; Bukkit's setPassenger returns false when
     * seating fails.
     */
    public void setPassenger(Entity rider) {
        eject();
        if (rider.vehicle != null) {
            rider.vehicle.eject();
        }
        passenger = rider;
        rider.vehicle = this;
        System.out.println(rider.name + " rides " + name);
    }

    public void eject() {
        if (passenger != null) {
            System.out.println(passenger.name + " gets off " + name);
            passenger.vehicle = null;
            passenger = null;
        }
    }
}
