// Stand-in for Bukkit.
package org.bukkit;

public enum DyeColor
{
    /**
     * Only gray here.
     */
    GRAY((byte)7);

    private final byte data;

    DyeColor(final byte data) { this.data = data; }

    public byte getData() { return this.data; }
}
