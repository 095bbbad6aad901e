// Stand-in for Bukkit.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
    /**
     * Only some of Bukkit's colors, with the same codes.
     */
    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), GREEN('a'), RED('c'), YELLOW('e'), RESET('r');

    private final char code;

    ChatColor(final char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + this.code; }

    public static String stripColor(final String text) {
        return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    public static String translateAlternateColorCodes(final char altColorChar, final String text) {
        return text.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
    }
}
