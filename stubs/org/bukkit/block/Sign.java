// Stand-in for Bukkit.
package org.bukkit.block;

public class Sign
{
    private final String[] lines;

    /**
     * Bukkit's Sign is an interface; this stub takes its lines directly.
     */
    public Sign(final String... lines) { this.lines = lines; }
    public String getLine(final int index) { return this.lines[index]; }
}
