// Stand-in for Bukkit.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta
{
    private String displayName;
    private List<String> lore;

    public String getDisplayName() { return this.displayName; }
    public void setDisplayName(final String displayName) { this.displayName = displayName; }
    public List<String> getLore() { return this.lore; }
    public void setLore(final List<String> lore) { this.lore = lore; }
    public boolean hasLore() { return this.lore != null && !this.lore.isEmpty(); }

    @Override
    public ItemMeta clone() {
        final ItemMeta meta = new ItemMeta();
        meta.displayName = this.displayName;
        // The lore list is shared; Bukkit's clone copies it.
        meta.lore = this.lore;
        return meta;
    }
}
