// Stand-in for Vault: case, spaces and underscores ignored.
package net.milkbowl.vault.item;

import org.bukkit.Material;

public class Items
{
    public static ItemInfo itemByString(final String string) {
        for (final Material type : Material.values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(string.replaceAll("[ _]", ""))) {
                return Items.itemByType(type);
            }
        }
        return null;
    }

    public static ItemInfo itemByType(final Material type) {
        // Names come from the enum here, not from Vault's item table.
        return new ItemInfo(type.name().charAt(0) + type.name().substring(1).toLowerCase().replace('_', ' '), type);
    }
}
