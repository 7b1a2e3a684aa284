/*
 * Tests the plug-in that plugin.yml names through Server text lines. Before each test a fresh
 * Server joins three players with no permissions and spawns three mounts. Even so, players run
 * /stickem for themselves or for others by name, and off clears the flag. A false from server.run
 * marks a usage reply or a cancelled click.
 */
package com.zenlavia.stickem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.junit.Before;
import org.junit.Test;

public class StickEmTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server();
        run("join alice", "join bob", "join carol", "spawn pig bacon", "spawn boat dinghy", "spawn minecart cart");
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    private String vehicle(String player) {
        Entity vehicle = server.getPlayerExact(player).getVehicle();
        return vehicle == null ? null : vehicle.getName();
    }

    @Test
    public void offAndNamedPlayerSetStickiness() throws Exception {
        run("alice /stickem", "alice click bacon");
        assertTrue(server.run("alice /stickem off"));
        run("alice click dinghy");
        assertEquals("bacon", vehicle("alice"));
        assertTrue(server.run("/stickem bob"));
        run("bob click dinghy");
        assertEquals("dinghy", vehicle("bob"));
        assertTrue(server.run("alice /stickem bob off"));
        run("bob click cart");
        assertEquals("dinghy", vehicle("bob"));
    }

    @Test
    public void playerMakesItselfStickyRidesAndStaysOn() throws Exception {
        assertTrue(server.run("alice /stickem"));
        run("alice click bacon");
        assertEquals("bacon", vehicle("alice"));
        // Clicking the mount she already rides is cancelled, so run returns false and alice stays
        // on.
        assertFalse(server.run("alice click bacon"));
        assertEquals("bacon", vehicle("alice"));
    }

    @Test
    public void riderNotStickyIsPutOffPlayerButNotVehicle() throws Exception {
        run("/stickem alice", "alice click carol", "/stickem alice off", "bob click carol");
        assertEquals("carol", vehicle("alice"));
        // Once turned off, alice gets off carol by clicking her, while bob's earlier click on
        // carol left her seated.
        run("alice click carol");
        assertNull(vehicle("alice"));
        for (String mount : new String[] {"dinghy", "cart", "bacon"}) {
            // For vehicles the outcome differs: once turned off, bob clicking his own mount stays
            // on it.
            run("/stickem bob", "bob click " + mount, "/stickem bob off", "bob click " + mount);
            assertEquals(mount, vehicle("bob"));
        }
    }

    @Test
    public void usageForConsoleUnknownPlayerOrTooManyWords() throws Exception {
        assertFalse(server.run("/stickem"));
        assertFalse(server.run("/stickem off"));
        assertFalse(server.run("/stickem nobody"));
        // Three words after the label get the usage.
        assertFalse(server.run("/stickem bob off now"));
    }
}
