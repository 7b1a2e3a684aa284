/*
 * Tests the plug-in that plugin.yml names by feeding text lines to Server and checking who rides
 * what. Each test gets a fresh Server with four joined players holding different permissions and
 * three mounts, so no flag carries over from another test. A false from server.run means a usage
 * reply or a cancelled event.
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
        run("join alice stickem.sticky", "join dan stickem.stick", "join bob", "join carol stickem.deny",
                "spawn pig bacon", "spawn boat dinghy", "spawn minecart cart");
    }

    /**
     * Drops each result, so it suits only steps whose outcome the test does not assert.
     */
    private void run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    /**
     * Gives the name of the player's mount, or null. An unknown player name throws, since
     * getPlayerExact then gives null.
     */
    private String vehicle(String player) {
        Entity vehicle = server.getPlayerExact(player).getVehicle();
        return vehicle == null ? null : vehicle.getName();
    }

    @Test
    public void playerWithEitherPermissionFlipsOwnStickiness() throws Exception {
        assertTrue(server.run("alice /stickem"));
        assertTrue(server.run("dan /stickem"));
        run("alice click bacon", "dan click dinghy");
        assertEquals("bacon", vehicle("alice"));
        assertEquals("dinghy", vehicle("dan"));
        // The second /stickem flips alice off, so her click on cart leaves her on bacon.
        run("alice /stickem", "alice click cart");
        assertEquals("bacon", vehicle("alice"));
    }

    @Test
    public void commandSetsOrFlipsNamedPlayer() throws Exception {
        assertTrue(server.run("/stickem bob"));
        run("bob click bacon");
        assertEquals("bacon", vehicle("bob"));
        assertTrue(server.run("dan /stickem bob"));
        run("bob click dinghy");
        assertEquals("bacon", vehicle("bob"));
        // on and off set the flag instead of flipping it, so giving either one twice leaves the
        // same state.
        run("dan /stickem bob on", "dan /stickem bob on", "bob click dinghy");
        assertEquals("dinghy", vehicle("bob"));
        run("/stickem bob off", "/stickem bob off", "bob click cart");
        assertEquals("dinghy", vehicle("bob"));
    }

    @Test
    public void stickyRiderWithoutPermissionCannotLeaveVehicle() throws Exception {
        run("/stickem bob on", "bob click dinghy", "alice /stickem", "alice click bacon", "dan /stickem",
                "dan click cart");
        // Only bob, holding neither permission, has his exit cancelled and stays in the dinghy.
        assertFalse(server.run("bob sneak"));
        assertEquals("dinghy", vehicle("bob"));
        assertTrue(server.run("alice sneak"));
        assertTrue(server.run("dan sneak"));
        assertNull(vehicle("dan"));
        run("/stickem bob off", "bob sneak");
        assertNull(vehicle("bob"));
    }

    @Test
    public void usageWithoutRightSenderPermissionPlayerOrWord() throws Exception {
        assertFalse(server.run("/stickem"));
        assertFalse(server.run("bob /stickem"));
        // stickem.sticky covers only the holder's own flag, so naming bob gets the usage.
        assertFalse(server.run("alice /stickem bob"));
        assertFalse(server.run("/stickem nobody"));
        assertFalse(server.run("/stickem bob maybe"));
        run("bob click bacon");
        assertNull(vehicle("bob"));
    }

    @Test
    public void denyHolderIsNeitherMadeStickyNorRidden() throws Exception {
        // The command is accepted, yet stickem.deny keeps carol from riding when she clicks and
        // from being ridden by sticky bob.
        assertTrue(server.run("/stickem carol on"));
        run("carol click bacon", "/stickem bob on", "bob click carol");
        assertNull(vehicle("carol"));
        assertNull(vehicle("bob"));
    }
}
