// Stand-in for the game server's API.
package org.bukkit.entity;

public class Boat extends Vehicle {
    public Boat(String name) {
        super(name);
    }
}
