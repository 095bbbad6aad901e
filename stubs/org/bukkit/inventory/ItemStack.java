// Stand-in for Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private int amount;
    /**
     * Fixed once built; Bukkit has setDurability.
     */
    private final short damage;
    private ItemMeta meta;

    public ItemStack(final Material type, final int amount) { this(type, amount, (short)0); }

    public ItemStack(final Material type, final int amount, final short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() { return this.type; }
    public int getAmount() { return this.amount; }
    public void setAmount(final int amount) { this.amount = amount; }
    public short getDurability() { return this.damage; }
    public int getMaxStackSize() { return this.type.getMaxStackSize(); }
    public boolean hasItemMeta() { return this.meta != null; }

    public ItemMeta getItemMeta() {
        return (this.meta == null) ? new ItemMeta() : this.meta.clone();
    }

    public void setItemMeta(final ItemMeta meta) { this.meta = meta.clone(); }

    @Override
    public ItemStack clone() {
        final ItemStack stack = new ItemStack(this.type, this.amount, this.damage);
        // The clone shares this meta object; Bukkit's clone copies it.
        stack.meta = this.meta;
        return stack;
    }
}
