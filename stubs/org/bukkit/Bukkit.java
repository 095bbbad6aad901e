// Stand-in for Bukkit.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit
{
    private static Server server;

    public static Server getServer() { return Bukkit.server; }
    public static void setServer(final Server server) { Bukkit.server = server; }

    public static Inventory createInventory(final Object holder, final int size, final String title) {
        // Holder ignored here; Bukkit's inventory keeps it.
        return new Inventory(size, title);
    }
}
