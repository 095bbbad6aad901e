// Stand-in for Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent
{
    private final Inventory inventory;
    private final Player whoClicked;
    private final int rawSlot;
    /**
     * Only stored; Bukkit keeps a cancelled click from moving the item.
     */
    private boolean cancelled;

    public InventoryClickEvent(final Inventory inventory, final Player whoClicked, final int rawSlot) {
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public Inventory getInventory() { return this.inventory; }
    public Player getWhoClicked() { return this.whoClicked; }
    public int getRawSlot() { return this.rawSlot; }

    public ItemStack getCurrentItem() {
        return (this.rawSlot >= 0 && this.rawSlot < this.inventory.getSize()) ? this.inventory.getContents()[this.rawSlot] : null;
    }

    public void setCancelled(final boolean cancelled) { this.cancelled = cancelled; }
}
