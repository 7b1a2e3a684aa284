// Stand-in for the game server's API.
package org.bukkit.entity;

public class Vehicle extends Entity {
    public Vehicle(String name) {
        super(name);
    }
}
