// Stand-in for the game server's API.
package org.bukkit.entity;

public class Pig extends Vehicle {
    public Pig(String name) {
        super(name);
    }
}
