// Stand-in for the game server's API.
package org.bukkit.entity;

public class Minecart extends Vehicle {
    public Minecart(String name) {
        super(name);
    }
}
