// Stand-in for Bukkit.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player
{
    private final World world;
    private final String[] permissions;
    private final List<String> messages = new ArrayList<String>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    public Player(final World world, final String... permissions) {
        this.world = world;
        this.permissions = permissions;
    }

    public boolean hasPermission(final String name) {
        return Arrays.asList(this.permissions).contains(name);
    }

    public void sendMessage(final String message) {
        this.messages.add(message);
        // Also printed to standard output, unlike Bukkit.
        System.out.println("Chat: " + message.replace('\u00a7', '&'));
    }

    public List<String> getMessages() { return this.messages; }
    public Inventory getInventory() { return this.inventory; }
    /**
     * Null when nothing is open; Bukkit gives the player's own inventory view instead.
     */
    public Inventory getOpenInventory() { return this.openInventory; }
    public void openInventory(final Inventory inventory) { this.openInventory = inventory; }

    public void closeInventory() {
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this.openInventory));
        this.openInventory = null;
    }

    public Location getLocation() { return new Location(); }
    public World getWorld() { return this.world; }
}
