// Stand-in for Bukkit.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class SignChangeEvent
{
    /**
     * No block and no cancelling, unlike Bukkit's.
     */
    private final Player player;
    private final String[] lines;

    public SignChangeEvent(final Player player, final String... lines) {
        this.player = player;
        this.lines = lines;
    }

    public Player getPlayer() { return this.player; }
    public String getLine(final int index) { return this.lines[index]; }
    public void setLine(final int index, final String line) { this.lines[index] = line; }
}
