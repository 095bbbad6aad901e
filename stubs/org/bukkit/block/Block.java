// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
    private final Material type;
    private final Sign state;

    public Block(final Material type, final Sign state) {
        this.type = type;
        this.state = state;
    }

    public Material getType() { return this.type; }
    /**
     * Bukkit returns a new snapshot each call.
     */
    public Sign getState() { return this.state; }
}
