// Stand-in for Vault.
package net.milkbowl.vault.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemInfo
{
    private final String name;
    private final Material type;

    public ItemInfo(final String name, final Material type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return this.name; }
    public Material getType() { return this.type; }
    /**
     * Vault's also sets the item's data value.
     */
    public ItemStack toStack() { return new ItemStack(this.type, 1); }
}
