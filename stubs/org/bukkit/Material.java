// Stand-in for Bukkit.
package org.bukkit;

public enum Material
{
    /**
     * Only a few materials here.
     */
    STONE(64), ENDER_PEARL(16), DIAMOND_SWORD(1), STAINED_GLASS_PANE(64), WALL_SIGN(64), SIGN_POST(64);

    private final int maxStackSize;

    Material(final int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getMaxStackSize() { return this.maxStackSize; }
}
