// Stand-in for Bukkit.
package org.bukkit;

import java.util.*;

import org.bukkit.inventory.ItemStack;

public class World
{
    private final List<ItemStack> droppedItems = new ArrayList<ItemStack>();

    /**
     * Location ignored; Bukkit spawns it there.
     */
    public void dropItem(final Location location, final ItemStack item) {
        this.droppedItems.add(item);
    }

    public List<ItemStack> getDroppedItems() { return this.droppedItems; }
}
