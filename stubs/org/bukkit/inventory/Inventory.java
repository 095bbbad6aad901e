// Stand-in for Bukkit: its Inventory and PlayerInventory.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory
{
    private final ItemStack[] contents;
    private final String title;

    public Inventory(final int size, final String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return this.contents.length; }
    public String getTitle() { return this.title; }
    public void setItem(final int index, final ItemStack item) { this.contents[index] = item; }
    public ItemStack[] getContents() { return this.contents; }

    public HashMap<Integer, ItemStack> all(final Material type) {
        final HashMap<Integer, ItemStack> found = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < this.contents.length; ++i) {
            if (this.contents[i] != null && this.contents[i].getType() == type) {
                found.put(i, this.contents[i]);
            }
        }
        return found;
    }

    // the given stack keeps what did not fit
    public HashMap<Integer, ItemStack> addItem(final ItemStack... items) {
        final HashMap<Integer, ItemStack> leftOver = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; ++i) {
            final ItemStack item = items[i];
            for (final ItemStack stack : this.all(item.getType()).values()) {
                // Tops up every stack of this type, whatever its data or meta; Bukkit joins only
                // similar stacks.
                final int moved = Math.min(item.getAmount(), item.getMaxStackSize() - stack.getAmount());
                stack.setAmount(stack.getAmount() + moved);
                item.setAmount(item.getAmount() - moved);
            }
            for (int slot = 0; slot < this.contents.length && item.getAmount() > 0; ++slot) {
                if (this.contents[slot] == null) {
                    this.contents[slot] = item.clone();
                    this.contents[slot].setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                    item.setAmount(item.getAmount() - this.contents[slot].getAmount());
                }
            }
            if (item.getAmount() > 0) {
                leftOver.put(i, item);
            }
        }
        return leftOver;
    }

    // each stack of its type and amount
    public void remove(final ItemStack item) {
        for (int i = 0; i < this.contents.length; ++i) {
            if (this.contents[i] != null && this.contents[i].getType() == item.getType() && this.contents[i].getAmount() == item.getAmount()) {
                this.contents[i] = null;
            }
        }
    }

    // that many of its type and data
    public void removeItem(final ItemStack item) {
        // Takes by type and data, ignoring meta, and returns nothing; Bukkit's returns what was
        // missing.
        int amount = item.getAmount();
        for (final ItemStack stack : this.all(item.getType()).values()) {
            final int taken = (stack.getDurability() == item.getDurability()) ? Math.min(amount, stack.getAmount()) : 0;
            stack.setAmount(stack.getAmount() - taken);
            amount -= taken;
        }
        this.remove(new ItemStack(item.getType(), 0));
    }
}
