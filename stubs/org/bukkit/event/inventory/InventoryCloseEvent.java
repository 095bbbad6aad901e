// Stand-in for Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent
{
    private final Inventory inventory;

    /**
     * Bukkit's also gives the player.
     */
    public InventoryCloseEvent(final Inventory inventory) { this.inventory = inventory; }
    public Inventory getInventory() { return this.inventory; }
}
